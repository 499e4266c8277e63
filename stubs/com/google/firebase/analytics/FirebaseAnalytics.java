// Stand-in for Firebase Analytics: keeps what the app logs, as the Firebase console would show it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Map<String, Bundle> events = new HashMap<>();
    public final Map<String, String> userProperties = new HashMap<>();
    /**
     * Starts off, so events are dropped until enabled, where Firebase collects by default.
     */
    public boolean collectionEnabled = false;
    public String userId;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.put(name, params);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
