/*
 * Wraps the Facebook SDK for app-event logging and login. init must run first. It stores the
 * activity that login uses and creates the AppEventsLogger that logEvent and logPurchase rely on.
 * It also registers one login callback that relays success, cancel and error to whichever
 * FacebookListener is set when the result arrives. Login state is read fresh from
 * AccessToken.getCurrentAccessToken on each query, and an expired token counts the same as no
 * token.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

public class FacebookManager {
    /**
     * Replaced on every init; the Facebook SDK delivers login results to the callback registered
     * in init through this manager.
     */
    public CallbackManager callbackManager = null;
    private Activity activity;

    private AppEventsLogger logger;

    private FacebookListener facebookListener = null;

    final String LOG_TAG_NAME = this.getClass().getSimpleName();

    private static FacebookManager mInstance = null;

    public static FacebookManager getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        FacebookSdk.W(true);
        FacebookSdk.V(true);
        this.activity = activity;
        this.logger = AppEventsLogger.newLogger(this.activity);

        Log.v(LOG_TAG_NAME, "init");
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.v(LOG_TAG_NAME, "login success");
                        if (facebookListener != null) {
                            // The token and user id are read again from the current access token
                            // rather than from loginResult; each is null if that token is missing
                            // or expired.
                            facebookListener.onLoginSuccess(new FacebookLoginData(true, FacebookManager.this.getCurrentAccessToken(), FacebookManager.this.getCurrentUserId()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.v(LOG_TAG_NAME, "login cancel");
                        if (facebookListener != null) {
                            facebookListener.onLoginFail();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        Log.v(LOG_TAG_NAME, "login fail");

                        Log.v(LOG_TAG_NAME, exception.getMessage());

                        if (facebookListener != null) {
                            facebookListener.onLoginFail();
                        }
                    }
                });
    }

    public void logEvent(String key, Bundle bundle) {
        this.logger.logEvent(key, bundle);
    }

    public void logPurchase(double value, String currency) {
        // value is in major currency units; currency must be an ISO 4217 code, or
        // Currency.getInstance throws IllegalArgumentException.
        this.logger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance(currency));
    }

    public boolean isConnected() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A present but expired token counts as logged out.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        return isLoggedIn;
    }

    public void setFacebookListener(FacebookListener callback) {
        this.facebookListener = callback;
    }

    public String getCurrentUserId() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            return accessToken.getUserId();
        }
        return null;
    }

    public String getCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            return accessToken.getToken();
        }
        return null;
    }

    public void login() throws IOException {
        Log.v(LOG_TAG_NAME, "facebook login");
        // Requests only the public_profile permission; the result arrives asynchronously through
        // the callback registered in init, and activity is still null if init has not run.
        LoginManager.getInstance().logIn(activity, Arrays.asList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
