/*
 * Checks the device services that SdkBridge exposes to the game, each against a Robolectric shadow
 * of the system part it drives: notifications, vibration, toasts, share and store intents, and
 * asset packs. Every test starts the example activity and marks the game ready first, so results
 * such as NotificationResult or FirebaseTokenResult reach the game at once. The notification
 * permission is asked through the activity, and its answer comes back through
 * onRequestPermissionsResult.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class DeviceServicesTest extends ExampleTestBase {
    @Before
    public void startReady() {
        start(null);
        SdkBridge.gameReady();
    }

    @Test
    public void notificationPermissionIsTrueAtOnceWhenAllowedElseAsked() throws Exception {
        // With notifications still enabled, the request answers true at once; this is the first
        // entry of the list checked at the end.
        SdkBridge.requestNotificationPermission();
        assertTrue(SdkBridge.isNotificationPermissionGranted());

        // Turning notifications off makes the bridge fall back to the runtime permission request.
        shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(SdkBridge.isNotificationPermissionGranted());
        SdkBridge.requestNotificationPermission();
        assertEquals(SdkBridge.NOTIFICATION_REQUEST_CODE, shadowOf(game).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(asked));
        // A grant then a denial add true then false, so the full list reads true, true, false.
        game.onRequestPermissionsResult(SdkBridge.NOTIFICATION_REQUEST_CODE, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        game.onRequestPermissionsResult(SdkBridge.NOTIFICATION_REQUEST_CODE, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(true, true, false), received("NotificationResult"));
    }

    @Test
    public void fcmTokenIsSentAndEventsReachInAppMessaging() throws Exception {
        SdkBridge.getFcmToken();
        assertFalse(((String) received("FirebaseTokenResult").get(0)).isEmpty());
        SdkBridge.triggerEvent("shop_open");
        assertEquals(List.of("shop_open"), g7.m_2.e().triggeredEvents);
    }

    @Test
    public void deviceServicesDoWhatTheGameAsks() {
        SdkBridge.vibrate(200);
        assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        SdkBridge.toast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.0", SdkBridge.getAppVersion());

        // The started activity carries the send intent as EXTRA_INTENT; its text is the URL, a
        // blank line, then the message.
        SdkBridge.share("Braberio", "Play with me", "https://braberio.co");
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Braberio", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://braberio.co\n\nPlay with me", send.getStringExtra(Intent.EXTRA_TEXT));

        SdkBridge.openUrl("https://braberio.co/news");
        assertEquals("https://braberio.co/news", shadowOf(game).getNextStartedActivity().getDataString());
        // A store page for another package opens as an https Play Store link pinned to the Play
        // Store app.
        SdkBridge.openStoreApp("co.braberio.game");
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=co.braberio.game", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // The review request opens a market link to this app's own package, also pinned to the
        // Play Store app.
        SdkBridge.inAppReview();
        Intent review = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=co.braberio.example", review.getDataString());
        assertEquals("com.android.vending", review.getPackage());
    }

    @Test
    public void assetPackPathIsEmptyUnlessThePackIsThere() {
        assertEquals("", SdkBridge.getAssetPackPath("levels"));
        // Only the pack folder is made; the path returned adds an assets subfolder that need not
        // exist.
        File pack = new File(game.getFilesDir(), "assetpacks/levels");
        assertTrue(pack.mkdirs());
        assertEquals(new File(pack, "assets").getPath(), SdkBridge.getAssetPackPath("levels"));
    }
}
