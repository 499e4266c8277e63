package co.braberio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import g7.m_2;

import w6.a_2;
import w6.b_2;

import y5.d_2;
import y5.i_2;

public class FirebaseManager {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Activity activity;

    final String LOG_TAG_NAME = this.getClass().getSimpleName();

    private static FirebaseManager mInstance = null;

    public static FirebaseManager getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        this.activity = activity;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.b(true);
    }

    public void logEvent(String key, Bundle bundle) {
        mFirebaseAnalytics.a(key, bundle);
    }

    public void setUserId(String userId) {
        mFirebaseAnalytics.c(userId);
    }

    public void setUserProperty(String key, String value) {
        mFirebaseAnalytics.d(key, value);
    }

    public void checkDeepLink(Intent intent) {
        a_2.b()
                .a(intent)
                .f(activity, (b_2 pendingDynamicLinkData) -> {
                    Log.v(LOG_TAG_NAME, "checkDeepLink success");

                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.a();
                        Log.v(LOG_TAG_NAME, "deepLink "+deepLink);

                        SdkBridge.getInstance().setDeepLinkQuery(deepLink);
                    }
                    else {
                        Log.v(LOG_TAG_NAME, "checkDeepLink success no custom deeplink");

                        SdkBridge.getInstance().handleCustomDeepLink(intent);
                    }
                })
                .d(activity, (Exception e) -> {
                    Log.w(LOG_TAG_NAME, "getDynamicLink:onFailure", e);

                    SdkBridge.getInstance().handleCustomDeepLink(intent);
                });
    }

    public void triggerEvent(String eventName) {
        m_2.e().i(eventName);
    }

    public void requestFcm(FirebaseTokenListener listener) {
        FirebaseMessaging.l().o()
                .c(new d_2<String>() {
                    @Override
                    public void onComplete(i_2<String> task) {
                        if (!task.p()) {
                            Log.w(getClass().getSimpleName(), "Fetching FCM registration token failed", task.k());

                            listener.onTokenResponse(null);
                            return;
                        }

                        // Get FCM token
                        String token = task.l();

                        listener.onTokenResponse(token);
                    }
                });
    }
}
