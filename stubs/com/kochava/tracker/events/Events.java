// Stand-in for Kochava's Events: keeps each event sent, by name, as Kochava's dashboard would.
package com.kochava.tracker.events;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Events {
    private static Events instance;

    public final Map<String, Bundle> sent = new HashMap<>();

    public static Events getInstance() {
        if (instance == null) {
            instance = new Events();
        }
        return instance;
    }

    public void h(String eventName, Bundle data) {
        sent.put(eventName, data);
    }

    public void e(String eventName, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        h(eventName, bundle);
    }
}
