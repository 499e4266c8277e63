// Stand-in for Firebase's PendingDynamicLinkData: the deep link that a dynamic link carries.
package w6;

import android.net.Uri;

public class b_2 {
    private final Uri link;

    b_2(Uri link) {
        this.link = link;
    }

    public Uri a() {
        return link;
    }
}
