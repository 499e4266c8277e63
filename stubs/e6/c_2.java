// Stand-in for Google Play's ReviewManager: the request gives the review flow of this app, and the
// launch starts it on the Play Store.
package e6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import y5.i_2;

public class c_2 {
    private final Context context;

    c_2(Context context) {
        this.context = context;
    }

    public i_2<b_2> b() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return new i_2<>(new b_2(intent.setPackage("com.android.vending")), null);
    }

    public i_2<Void> a(Activity activity, b_2 reviewInfo) {
        activity.startActivity(reviewInfo.intent);
        return new i_2<>(null, null);
    }
}
