package co.braberio.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.o_2;
import com.facebook.login.d0_2;
import com.facebook.login.f0_2;

import i2.a_2;
import i2.e0_2;
import i2.m_2;
import i2.r_2;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

public class FacebookManager {
    public m_2 callbackManager = null;
    private Activity activity;

    private o_2 logger;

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
        e0_2.W(true);
        e0_2.V(true);
        this.activity = activity;
        this.logger = o_2.d(this.activity);

        Log.v(LOG_TAG_NAME, "init");
        this.callbackManager = m_2.a_2.a();
        d0_2.i().q(this.callbackManager,
                new i2.o_2<f0_2>() {
                    @Override
                    public void onSuccess(f0_2 loginResult) {
                        Log.v(LOG_TAG_NAME, "login success");
                        if (facebookListener != null) {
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
                    public void onError(r_2 exception) {

                        Log.v(LOG_TAG_NAME, "login fail");

                        Log.v(LOG_TAG_NAME, exception.getMessage());

                        if (facebookListener != null) {
                            facebookListener.onLoginFail();
                        }
                    }
                });
    }

    public void logEvent(String key, Bundle bundle) {
        this.logger.b(key, bundle);
    }

    public void logPurchase(double value, String currency) {
        this.logger.c(BigDecimal.valueOf(value), Currency.getInstance(currency));
    }

    public boolean isConnected() {
        a_2 accessToken = a_2.d();
        boolean isLoggedIn = accessToken != null && !accessToken.p();
        return isLoggedIn;
    }

    public void setFacebookListener(FacebookListener callback) {
        this.facebookListener = callback;
    }

    public String getCurrentUserId() {
        a_2 accessToken = a_2.d();
        boolean isLoggedIn = accessToken != null && !accessToken.p();
        if (isLoggedIn) {
            return accessToken.o();
        }
        return null;
    }

    public String getCurrentAccessToken() {
        a_2 accessToken = a_2.d();
        boolean isLoggedIn = accessToken != null && !accessToken.p();
        if (isLoggedIn) {
            return accessToken.n();
        }
        return null;
    }

    public void login() throws IOException {
        Log.v(LOG_TAG_NAME, "facebook login");
        d0_2.i().l(activity, Arrays.asList("public_profile"));
    }

    public void logout() {
        d0_2.i().m();
    }
}
