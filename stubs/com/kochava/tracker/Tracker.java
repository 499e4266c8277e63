// Stand-in for Kochava's Tracker. The install attribution is what Kochava's servers would decide:
// none until a test's own call gives it, and then it goes to the listener that asked for it.
package com.kochava.tracker;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tracker {
    private static Tracker instance;

    public final Map<String, String> identityLinks = new HashMap<>();
    public fa.a_2 logLevel;
    public String appGuid;
    private String deviceId;
    private InstallAttribution attribution;
    private InstallAttributionListener attributionListener;

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void f(fa.a_2 level) {
        logLevel = level;
    }

    public void d(Context context, String guid) {
        appGuid = guid;
        deviceId = "KA" + UUID.randomUUID().toString().replace("-", "");
    }

    public String a() {
        return deviceId;
    }

    public void b(InstallAttributionListener listener) {
        attributionListener = listener;
        if (attribution != null) {
            listener.onRetrievedInstallAttribution(attribution);
        }
    }

    public void c(String name, String value) {
        identityLinks.put(name, value);
    }

    public void setInstallAttribution(boolean attributed, JSONObject raw) {
        attribution = new InstallAttribution(attributed, raw);
        if (attributionListener != null) {
            attributionListener.onRetrievedInstallAttribution(attribution);
        }
    }

    public interface InstallAttributionListener {
        void onRetrievedInstallAttribution(InstallAttribution attribution);
    }

    public static class InstallAttribution {
        private final boolean attributed;
        private final JSONObject raw;

        InstallAttribution(boolean attributed, JSONObject raw) {
            this.attributed = attributed;
            this.raw = raw;
        }

        public boolean c() {
            return attributed;
        }

        public JSONObject a() {
            return raw;
        }
    }
}
