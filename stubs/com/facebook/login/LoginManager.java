// Stand-in for Facebook's LoginManager: logging in starts Facebook's login activity for a result;
// the result that comes back holds the access token and user id, or the cancel or the error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.callbacks.put(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                callback.onError(new FacebookException(data == null ? "Login failed" : data.getStringExtra("error")));
            } else {
                long expiresIn = data.getLongExtra("expires_in", 0);
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        new Date(System.currentTimeMillis() + expiresIn * 1000));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        // Always opens FacebookActivity, where Facebook's logIn may instead use the Facebook app
        // or a browser tab.
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Clears only the token, where Facebook's logOut also clears the current profile and
        // authentication token.
        AccessToken.setCurrentAccessToken(null);
    }
}
