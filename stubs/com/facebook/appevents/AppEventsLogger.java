// Stand-in for Facebook's AppEventsLogger: keeps the app events it is given, as Facebook's event
// manager would show them; a purchase is the event fb_mobile_purchase.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class AppEventsLogger {
    public static final Map<String, Bundle> events = new HashMap<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Keeps only the last event per name; Facebook sends every one.
        events.put(eventName, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        parameters.putDouble("_valueToSum", purchaseAmount.doubleValue());
        logEvent("fb_mobile_purchase", parameters);
    }
}
