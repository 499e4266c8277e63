/*
 * Each test starts from cleared state: every static reference field of the SDK's managers and of
 * the library classes they call is set to null, and the fields that loop can't reset are reset by
 * hand. start() then launches ExampleActivity, whose received list holds each message the game got
 * as a JSON string. names() and received() read that list back by messageName.
 */
package co.braberio.sdk;

import android.content.Context;
import android.content.Intent;

import co.braberio.example.ExampleActivity;

import com.android.billingclient.api.BillingClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// Starts the example game's activity on a fresh bridge: singletons and stand-ins' state live on
// from one test to the next in Robolectric's sandbox, so they are cleared here.
@RunWith(RobolectricTestRunner.class)
public abstract class ExampleTestBase {
    /**
     * The running activity; its received list is what the tests check.
     */
    ExampleActivity game;
    /**
     * Kept so tests can send the activity a new intent after launch.
     */
    ActivityController<ExampleActivity> controller;

    @Before
    public void clearState() throws Exception {
        for (Class<?> type : new Class<?>[] {SdkBridge.class, GoogleBillingManager.class, FacebookManager.class,
                FirebaseManager.class, KochavaManager.class, AdManager.class, InstallRefererManager.class,
                BranchManager.class, EventManager.class, com.google.firebase.analytics.FirebaseAnalytics.class,
                com.google.firebase.messaging.FirebaseMessaging.class, g7.m_2.class,
                com.google.firebase.dynamiclinks.FirebaseDynamicLinks.class, com.facebook.login.LoginManager.class,
                com.facebook.AccessToken.class, com.kochava.tracker.Tracker.class,
                com.kochava.tracker.events.Events.class, io.branch.referral.Branch.class, MobileAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final reference fields are nulled: final ones can't be set and
                // primitives can't hold null, so those are reset by hand below.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    // This is needed for private fields. For a static field, set ignores the
                    // instance argument, hence null.
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // BillingClient's collections are final, so they are emptied, and both codes go back to 1:
        // a cancelled flow and a purchased state.
        BillingClient.catalogue.clear();
        BillingClient.owned.clear();
        BillingClient.nextResponseCode = 1;
        BillingClient.nextPurchaseState = 1;
        AppEventsLogger.events.clear();
        // These primitive fields of MobileAds are skipped by the loop: they are reset to not
        // initialized and no ad fill.
        MobileAds.initialized = false;
        MobileAds.fill = false;
        // BranchManager skips Branch for 1 install in 10 ("lucky"): this install is not
        RuntimeEnvironment.getApplication().getSharedPreferences("ExampleActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("branch_lucky", false).commit();
    }

    void start(Intent intent) {
        // setup() takes the activity through create, start and resume; a null intent gives it
        // Robolectric's default launch intent.
        controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        game = controller.get();
    }

    // the names of the messages that the game received, in order
    List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        for (String message : game.received) {
            names.add(new JSONObject(message).getString("messageName"));
        }
        return names;
    }

    // the payloads of the messages of that name that the game received, in order
    List<Object> received(String messageName) throws Exception {
        List<Object> payloads = new ArrayList<>();
        for (String message : game.received) {
            JSONObject json = new JSONObject(message);
            if (json.getString("messageName").equals(messageName)) {
                // opt keeps the payload as parsed, a Boolean, String or JSONObject, so a list of
                // them prints like [true, true].
                payloads.add(json.opt("payload"));
            }
        }
        return payloads;
    }
}
