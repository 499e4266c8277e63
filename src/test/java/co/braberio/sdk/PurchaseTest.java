/*
 * Checks Play purchases through SdkBridge against BillingClient, whose catalogue, owned list, next
 * response code and purchase state the tests set. A flow that goes through sends PurchaseResult
 * with the purchase's fields, consumes the purchase, and logs revenue to Facebook and Kochava. Any
 * refusal sends only result false, plus one LogMessage with the reason. Purchases still owned when
 * billing connects are consumed, and product details are sent with their price or as result false.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.tracker.events.Events;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class PurchaseTest extends ExampleTestBase {
    private void startReady() {
        // The price is in micros: 1990000 gives 1.99 in the events and results below.
        BillingClient.catalogue.put("gems_100", new ProductDetails("gems_100", 1990000, "USD"));
        start(null);
        SdkBridge.gameReady();
    }

    @Test
    public void purchaseThatGoesThroughIsSentConsumedAndLogged() throws Exception {
        startReady();
        // Response code 0 lets the next purchase flow go through instead of being cancelled.
        BillingClient.nextResponseCode = 0;
        SdkBridge.purchase("gems_100", "player-42");

        List<Object> results = received("PurchaseResult");
        assertEquals(1, results.size());
        JSONObject result = (JSONObject) results.get(0);
        assertTrue(result.getBoolean("result"));
        assertTrue(result.getString("orderId").startsWith("GPA."));
        // The second argument to purchase comes back as developerPayload.
        assertEquals("player-42", result.getString("developerPayload"));
        assertEquals("co.braberio.example", result.getString("packageName"));
        assertEquals("gems_100", result.getString("productId"));
        assertNotNull(result.getString("purchaseToken"));
        // Empty, because the bought purchase has been consumed.
        assertEquals(List.of(), BillingClient.owned);

        Bundle facebookPurchase = AppEventsLogger.events.get("fb_mobile_purchase");
        assertEquals(1.99, facebookPurchase.getDouble("_valueToSum"), 0);
        assertEquals("USD", facebookPurchase.getString("fb_currency"));
        Bundle revenue = AppEventsLogger.events.get("app_revenue");
        assertEquals(1.99, revenue.getDouble("_valueToSum"), 0);
        assertEquals("USD", revenue.getString("fb_currency"));
        Bundle kochava = Events.getInstance().sent.get("PURCHASE");
        assertEquals(1.99, kochava.getDouble("price"), 0);
        assertEquals("USD", kochava.getString("currency"));
        // Kochava's receipt is the purchase's JSON, so its token matches the one the game got.
        assertEquals(result.getString("purchaseToken"),
                new JSONObject(kochava.getString("receipt_data")).getString("purchaseToken"));
        assertNotNull(kochava.getString("receipt_signature"));
    }

    @Test
    public void refusedPurchasesAreSentAsFailedWithTheirReason() throws Exception {
        startReady();
        // Each row holds product, response code, purchase state and expected log. A cancel (1) is
        // logged by name, and an unknown product fails before any flow. A purchase in state 2
        // (pending) is refused. Any other code is logged with its number and the store's message.
        Object[][] cases = {
                {"gems_100", 1, 1, "Failed USER_CANCELED"},
                {"unknown", 0, 1, "Cannot query product detail"},
                {"gems_100", 0, 2, "Purchase PENDING"},
                {"gems_100", 6, 1, "Failed 6 Purchase not made"},
        };
        for (Object[] refused : cases) {
            // Cleared each round so that exactly one result and one log belong to this case.
            game.received.clear();
            BillingClient.nextResponseCode = (Integer) refused[1];
            BillingClient.nextPurchaseState = (Integer) refused[2];
            SdkBridge.purchase((String) refused[0], "player-42");

            assertEquals("[{\"result\":false}]", received("PurchaseResult").toString());
            List<Object> logs = received("LogMessage");
            assertEquals(1, logs.size());
            assertEquals(refused[3], ((JSONObject) logs.get(0)).getString("message"));
        }
    }

    @Test
    public void purchasesStillOwnedWhenBillingConnectsAreConsumed() throws Exception {
        // This purchase is owned before launch; connecting billing at start consumes it.
        BillingClient.owned.add(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseState\":1,\"purchaseToken\":\"owned-token\"}", "sig"));
        start(null);
        assertEquals(List.of(), BillingClient.owned);
    }

    @Test
    public void productDetailIsSentWithPriceOrAsUnknown() throws Exception {
        startReady();
        SdkBridge.queryProductDetail("gems_100");
        SdkBridge.queryProductDetail("unknown");
        assertEquals("[{\"result\":true,\"productId\":\"gems_100\",\"price\":1.99,\"currency\":\"USD\"}, {\"result\":false}]",
                received("QueryProductDetailResult").toString());
    }
}
