// Stand-in for Google Play's ReviewInfo: the review flow to launch.
package e6;

import android.content.Intent;

public class b_2 {
    final Intent intent;

    b_2(Intent intent) {
        this.intent = intent;
    }
}
