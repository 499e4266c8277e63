// Stand-in for Firebase Dynamic Links: an intent holds a dynamic link when its data carries the
// deep link in a "link" parameter; else the result is null.
package w6;

import android.content.Intent;
import android.net.Uri;

import y5.i_2;

public class a_2 {
    private static a_2 instance;

    public static a_2 b() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public i_2<b_2> a(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        return new i_2<>(link == null ? null : new b_2(Uri.parse(link)), null);
    }
}
