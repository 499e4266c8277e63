/*
 * Holds the Firebase Analytics instance used for events and user data, resolves incoming deep
 * links, and fetches the messaging token. init must run before logEvent, setUserId and
 * setUserProperty, which use the analytics instance it creates. It must also run before
 * checkDeepLink, whose listeners are bound to the stored activity. checkDeepLink hands a Firebase
 * dynamic link to SdkBridge.setDeepLinkQuery. When there is no such link, or the lookup fails, it
 * falls back to SdkBridge.handleCustomDeepLink. requestFcm answers through the listener on
 * completion, passing null when the fetch failed.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;

import g7.m_2;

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
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public void logEvent(String key, Bundle bundle) {
        mFirebaseAnalytics.logEvent(key, bundle);
    }

    public void setUserId(String userId) {
        mFirebaseAnalytics.setUserId(userId);
    }

    public void setUserProperty(String key, String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    public void checkDeepLink(Intent intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, (PendingDynamicLinkData pendingDynamicLinkData) -> {
                    Log.v(LOG_TAG_NAME, "checkDeepLink success");

                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        Log.v(LOG_TAG_NAME, "deepLink "+deepLink);

                        SdkBridge.getInstance().setDeepLinkQuery(deepLink);
                    }
                    else {
                        Log.v(LOG_TAG_NAME, "checkDeepLink success no custom deeplink");

                        // No dynamic link was found, so the original intent goes to SdkBridge
                        // unchanged for its own handling; the failure listener below does the
                        // same.
                        SdkBridge.getInstance().handleCustomDeepLink(intent);
                    }
                })
                .addOnFailureListener(activity, (Exception e) -> {
                    Log.w(LOG_TAG_NAME, "getDynamicLink:onFailure", e);

                    SdkBridge.getInstance().handleCustomDeepLink(intent);
                });
    }

    public void triggerEvent(String eventName) {
        m_2.e().i(eventName);
    }

    public void requestFcm(FirebaseTokenListener listener) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(getClass().getSimpleName(), "Fetching FCM registration token failed", task.getException());

                            // Failure is reported as a null token, so every listener must handle
                            // null.
                            listener.onTokenResponse(null);
                            return;
                        }

                        // Get FCM token
                        String token = task.getResult();

                        listener.onTokenResponse(token);
                    }
                });
    }
}
