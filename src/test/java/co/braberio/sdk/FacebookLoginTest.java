/*
 * Checks Facebook login through SdkBridge. A successful activity result connects the player and
 * sends FacebookLoginResult with token and user id; a cancelled or failed one sends only result
 * false. The login's result comes back to the game's activity, which the login helper feeds by
 * hand.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;

public class FacebookLoginTest extends ExampleTestBase {
    @Before
    public void startReady() {
        start(null);
        SdkBridge.gameReady();
    }

    // facebookConnect() starts Facebook's login activity; its result comes back to the game's activity
    private void login(int resultCode, Intent data) throws Exception {
        SdkBridge.facebookConnect();
        Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
        // Fails the test unless the started activity is Facebook's own login screen.
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        shadowOf(game).receiveResult(login, resultCode, data);
    }

    @Test
    public void loginConnectsUntilLogout() throws Exception {
        // Extras of a successful login: token, user id, and an expires_in of 3600.
        login(Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1").putExtra("user_id", "fb-7")
                .putExtra("expires_in", 3600L));
        assertEquals("[{\"result\":true,\"accessToken\":\"token-1\",\"userId\":\"fb-7\"}]",
                received("FacebookLoginResult").toString());
        assertTrue(SdkBridge.isFacebookConnected());
        assertEquals("fb-7", SdkBridge.getFacebookUserId());

        SdkBridge.facebookLogout();
        assertFalse(SdkBridge.isFacebookConnected());
        assertNull(SdkBridge.getFacebookUserId());
    }

    @Test
    public void cancelledOrFailedLoginIsSentAsFailed() throws Exception {
        login(Activity.RESULT_CANCELED, null);
        // An OK result that carries an error extra counts as a failure too.
        login(Activity.RESULT_OK, new Intent().putExtra("error", "network error"));
        assertEquals("[{\"result\":false}, {\"result\":false}]", received("FacebookLoginResult").toString());
        assertFalse(SdkBridge.isFacebookConnected());

        // with no listener set, a cancelled or failed login is only logged
        FacebookManager.getInstance().setFacebookListener(null);
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, new Intent().putExtra("error", "network error"));
        // This is still the two results sent before the listener was removed.
        assertEquals(2, received("FacebookLoginResult").size());
    }
}
