// Stand-in for Google Play's ReviewInfo: the review flow to launch.
package com.google.android.play.core.review;

import android.content.Intent;

public class ReviewInfo {
    final Intent intent;

    ReviewInfo(Intent intent) {
        this.intent = intent;
    }
}
