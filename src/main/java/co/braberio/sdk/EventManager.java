/*
 * Sends analytics calls out to the Firebase, Facebook and Kochava managers. logEvent turns a JSON
 * string of parameters into a Bundle and sends that one Bundle to all three under the same event
 * name. setUserId and setUserProperty forward to Firebase and Kochava, and report to Facebook as
 * an event that carries the value under "value". Each public method catches and only logs every
 * exception. An exception from one manager, such as one whose init has not run, stops the
 * remaining calls in that method but never reaches the caller.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManager {
    final static String LOG_TAG_NAME = EventManager.class.getSimpleName();

    private static EventManager mInstance = null;
    private Activity activity;


    public static EventManager getInstance() {
        if (mInstance == null) {
            mInstance = new EventManager();
        }
        return mInstance;
    }

    /**
     * Picks a Bundle type for each key by probing the value in order. An empty array becomes an
     * empty String[]. An array whose first element reads as a number becomes double[], and later
     * non-numeric elements become NaN. Any other array becomes String[]. A value that reads as a
     * number becomes a double, so "5" is stored as 5.0. Anything else becomes a String. For
     * example, {"a":[1,"x"]} yields a = [1.0, NaN].
     */
    private static void putJsonToBundle(Bundle bundle, JSONObject jsonObject) {
        for(Iterator<String> iter = jsonObject.keys();iter.hasNext();) {
            String key = iter.next();
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            Double doubleValue = jsonObject.optDouble(key);
            String stringValue = jsonObject.optString(key);
            if (jsonArray != null && jsonArray.length() <= 0) {
                bundle.putStringArray(key, new String[0]);
            }
            else if (jsonArray != null && !Double.isNaN(jsonArray.optDouble(0))) {
                double[] array = new double[jsonArray.length()];
                for (int i = 0;i < jsonArray.length();i++) {
                    array[i] = jsonArray.optDouble(i);
                }
                bundle.putDoubleArray(key, array);
            }
            else if (jsonArray != null && jsonArray.optString(0) != null) {
                String[] array = new String[jsonArray.length()];
                for (int i = 0;i < jsonArray.length();i++) {
                    array[i] = jsonArray.optString(i);
                }
                bundle.putStringArray(key, array);
            }
            else if (!Double.isNaN(doubleValue)) {
                bundle.putDouble(key, doubleValue);
            }
            else if (stringValue != null) {
                bundle.putString(key, stringValue);
            }
            else {
                Log.v(LOG_TAG_NAME, "JSON Convert failed");
            }
        }
    }

    public void logEvent(String key, String jsonString) {
        try {
            Bundle bundle = new Bundle();

            try {
                // If parsing or conversion throws, the event is still sent with whatever
                // parameters were added so far, which is none for invalid JSON.
                JSONObject jsonObject = new JSONObject(jsonString);
                putJsonToBundle(bundle, jsonObject);
            }
            catch (Exception e) {
                Log.v(LOG_TAG_NAME, "logEvent JSON Convert exception");
            }

            // The order matters only on failure: an exception from Firebase skips both Facebook
            // and Kochava for this event.
            FirebaseManager.getInstance().logEvent(key, bundle);
            FacebookManager.getInstance().logEvent(key, bundle);
            KochavaManager.getInstance().logEvent(key, bundle);
        }
        catch (Exception e) {
            Log.v(LOG_TAG_NAME, "logEvent "+e.getMessage());
        }
    }

    public void setUserId(String userId) {
        try {
            FirebaseManager.getInstance().setUserId(userId);
            Bundle bundle = new Bundle();
            bundle.putString("value", userId);
            // Facebook receives the user id as an event named UID, not as a user property.
            FacebookManager.getInstance().logEvent("UID", bundle);
            KochavaManager.getInstance().setUserId(userId);
        }
        catch (Exception e) {
            Log.v(LOG_TAG_NAME, "setUserId "+e.getMessage());
        }
    }

    public void setUserProperty(String key, String value) {
        try {
            FirebaseManager.getInstance().setUserProperty(key, value);
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            FacebookManager.getInstance().logEvent(key, bundle);
            KochavaManager.getInstance().setUserProperty(key, value);
        }
        catch (Exception e) {
            Log.v(LOG_TAG_NAME, "setUserProperty "+e.getMessage());
        }
    }
}
