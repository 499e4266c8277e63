/*
 * Checks that logEvent turns its JSON into one Bundle that Firebase, Facebook and Kochava each
 * record under the event name. It also checks that a user id and a property reach all three.
 * Numbers become doubles, so a level of 3 reads back as 3.0. Arrays become double or String arrays
 * by their elements, and an empty one becomes a String array. Text that is not JSON still logs the
 * event, with an empty Bundle.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Events;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class EventTest extends ExampleTestBase {
    /**
     * The Bundles that Firebase, Facebook and Kochava recorded under that name, in that order.
     */
    private List<Bundle> logged(String eventName) {
        return List.of(FirebaseAnalytics.getInstance(game).events.get(eventName), AppEventsLogger.events.get(eventName),
                Events.getInstance().sent.get(eventName));
    }

    @Test
    public void eventJsonReachesFirebaseFacebookAndKochavaAsBundle() {
        start(null);
        SdkBridge.logEvent("level_up", "{\"level\":3,\"hero\":\"cat\",\"scores\":[1,2.5],\"items\":[\"a\",\"b\"],\"none\":[]}");
        for (Bundle bundle : logged("level_up")) {
            assertEquals(3.0, bundle.getDouble("level"), 0);
            assertEquals("cat", bundle.getString("hero"));
            assertArrayEquals(new double[] {1, 2.5}, bundle.getDoubleArray("scores"), 0);
            assertArrayEquals(new String[] {"a", "b"}, bundle.getStringArray("items"));
            assertArrayEquals(new String[0], bundle.getStringArray("none"));
        }

        SdkBridge.logEvent("broken", "not json");
        for (Bundle bundle : logged("broken")) {
            assertTrue(bundle.isEmpty());
        }
    }

    @Test
    public void userIdAndPropertyReachAllThree() {
        start(null);
        // The id reaches Facebook as an event named UID holding it under value, and Kochava as an
        // identity link named UID. A property likewise becomes a Facebook event and a Kochava
        // event named after it, under value and data.
        SdkBridge.setUserId("player-42");
        SdkBridge.setUserProperty("vip", "gold");
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(game);
        assertEquals("player-42", firebase.userId);
        assertEquals("player-42", AppEventsLogger.events.get("UID").getString("value"));
        assertEquals("player-42", Tracker.getInstance().identityLinks.get("UID"));
        assertEquals("gold", firebase.userProperties.get("vip"));
        assertEquals("gold", AppEventsLogger.events.get("vip").getString("value"));
        assertEquals("gold", Events.getInstance().sent.get("vip").getString("data"));
    }

    /**
     * An activity reporting a different package name, for which the Kochava manager finds no app
     * GUID.
     */
    public static class OtherApp extends Activity {
        @Override
        public String getPackageName() {
            return "other.app";
        }
    }

    @Test
    public void kochavaStaysSilentWithoutItsGuid() {
        // With no GUID, the tracker gets no GUID and no event is sent.
        KochavaManager.getInstance().init(Robolectric.buildActivity(OtherApp.class).get());
        KochavaManager.getInstance().logEvent("level_up", new Bundle());
        KochavaManager.getInstance().setUserId("player-42");
        assertNull(Tracker.getInstance().appGuid);
        assertEquals(List.of(), List.copyOf(Events.getInstance().sent.keySet()));
    }
}
