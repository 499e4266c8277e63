/*
 * Checks how deep links and install attribution reach the game from the activity's intent,
 * Kochava, Branch and the Play Store install referrer. A link given at launch is held until
 * gameReady and sent once, while one arriving later by a new intent goes out at once; each is also
 * logged to Kochava as a DEEPLINK event. Kochava attribution is forwarded only when attributed,
 * and Branch link data becomes attribution tagged with its platform. The install referrer is sent
 * only when the Play Store's referrer service answers.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.InstallReferrerService;
import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Events;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

public class LinkAndAttributionTest extends ExampleTestBase {
    /**
     * A VIEW intent for the URI, as a tapped link delivers.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void deepLinksReachTheGameOnceItIsReadyAndOnlyOnce() throws Exception {
        // The target link sits URL-encoded in the link parameter and is sent decoded.
        start(link("https://braberio.page.link/?link=https%3A%2F%2Fbraberio.co%2Fgift%3Fid%3D1"));
        assertEquals(List.of(), received("DeepLinkNotify"));
        SdkBridge.gameReady();
        // A second gameReady must not send the held link again.
        SdkBridge.gameReady();
        assertEquals(List.of("https://braberio.co/gift?id=1"), received("DeepLinkNotify"));
        assertEquals("https://braberio.co/gift?id=1", Events.getInstance().sent.get("DEEPLINK").getString("uri"));

        controller.newIntent(link("braberio://open?level=3"));
        assertEquals(List.of("https://braberio.co/gift?id=1", "braberio://open?level=3"), received("DeepLinkNotify"));
        assertEquals("braberio://open?level=3", Events.getInstance().sent.get("DEEPLINK").getString("uri"));
    }

    @Test
    public void kochavaAttributionIsSentOnlyWhenAttributed() throws Exception {
        start(null);
        SdkBridge.gameReady();
        // Each answer is logged as AttributionApiEvent, but only the attributed one's data goes
        // out as AttributionNotify.
        Tracker.getInstance().setInstallAttribution(false, new JSONObject());
        Tracker.getInstance().setInstallAttribution(true, new JSONObject().put("network", "facebook"));
        assertEquals(List.of("{\"network\":\"facebook\"}"), received("AttributionNotify"));
        assertEquals("[{\"name\":\"AttributionApiEvent\",\"message\":\"Received: Not Attributed\"}, "
                + "{\"name\":\"AttributionApiEvent\",\"message\":\"Received: Attributed\"}]", received("LogMessage").toString());
    }

    @Test
    public void branchSessionWithLinkDataGivesAttribution() throws Exception {
        // Branch runs here because the base setup marks the install as not lucky.
        start(link("https://braberio.app.link/spring?campaign=spring&~channel=facebook"));
        SdkBridge.gameReady();
        JSONObject attribution = new JSONObject((String) received("AttributionNotify").get(0));
        assertEquals("spring", attribution.getString("campaign"));
        assertEquals("branch", attribution.getString("AttributionPlatform"));
    }

    @Test
    public void installReferrerComesFromThePlayStoreWhenThereIsOne() throws Exception {
        start(null);
        // Runs any work the launch posted to the main looper, so the empty check below comes after
        // the launch's referrer lookup has had its chance to run.
        shadowOf(Looper.getMainLooper()).idle();
        SdkBridge.gameReady();
        assertEquals(List.of(), received("InstallRefererNotify"));

        // Installs a Play Store package with the referrer service and its bind action, and binds
        // that service to an InstallReferrerService holding a referrer for this app's package.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 90000000;
        store.setLongVersionCode(90000000);
        packages.installPackage(store);
        ComponentName component = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(component);
        packages.addIntentFilterForService(component,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        InstallReferrerService service = new InstallReferrerService();
        service.referrers.put("co.braberio.example", "utm_source=braberio");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, service);

        // A second init, now that the store is there; idling delivers the bound service's answer.
        InstallRefererManager.getInstance().init(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("utm_source=braberio"), received("InstallRefererNotify"));
    }
}
