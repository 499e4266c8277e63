// Stand-in for Google Mobile Ads: the ad network. It fills no ad request and reports no paid
// impression until a test's own call sets fill and the value of the next impressions.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized = false;
    public static boolean fill = false;
    public static AdValue impressionValue = null;

    public static void initialize(Context context) {
        initialized = true;
    }

    // the network's answer to a load: null when filled, else the error
    public static LoadAdError load(String adUnitId) {
        if (!initialized) {
            return new LoadAdError("Mobile Ads is not initialized");
        }
        return fill ? null : new LoadAdError("No fill for " + adUnitId);
    }

    // the network's report of an impression
    public static void impression(OnPaidEventListener listener) {
        if (listener != null && impressionValue != null) {
            listener.onPaidEvent(impressionValue);
        }
    }
}
