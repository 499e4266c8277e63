// Stand-in for Google Play's ReviewManagerFactory.
package e6;

import android.content.Context;

public class d_2 {
    public static c_2 a(Context context) {
        return new c_2(context);
    }
}
