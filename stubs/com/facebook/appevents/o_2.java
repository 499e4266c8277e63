// Stand-in for Facebook's AppEventsLogger: keeps the app events it is given, as Facebook's event
// manager would show them; a purchase is the event fb_mobile_purchase.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class o_2 {
    public static final Map<String, Bundle> events = new HashMap<>();

    public static o_2 d(Context context) {
        return new o_2();
    }

    public void b(String eventName, Bundle parameters) {
        events.put(eventName, parameters);
    }

    public void c(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        parameters.putDouble("_valueToSum", purchaseAmount.doubleValue());
        b("fb_mobile_purchase", parameters);
    }
}
