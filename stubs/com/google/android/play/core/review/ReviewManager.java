// Stand-in for Google Play's ReviewManager: the request gives the review flow of this app, and the
// launch starts it on the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return new Task<>(new ReviewInfo(intent.setPackage("com.android.vending")), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Opens the store page, not Play's in-app dialog.
        activity.startActivity(reviewInfo.intent);
        return new Task<>(null, null);
    }
}
