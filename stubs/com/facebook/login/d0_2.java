// Stand-in for Facebook's LoginManager: logging in starts Facebook's login activity for a result;
// the result that comes back holds the access token and user id, or the cancel or the error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import i2.a_2;
import i2.m_2;
import i2.o_2;
import i2.r_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class d0_2 {
    public static final int REQUEST_CODE = 64206;

    private static d0_2 instance;

    public static d0_2 i() {
        if (instance == null) {
            instance = new d0_2();
        }
        return instance;
    }

    public void q(m_2 callbackManager, o_2<f0_2> callback) {
        callbackManager.callbacks.put(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                callback.onError(new r_2(data == null ? "Login failed" : data.getStringExtra("error")));
            } else {
                long expiresIn = data.getLongExtra("expires_in", 0);
                a_2 token = new a_2(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        new Date(System.currentTimeMillis() + expiresIn * 1000));
                a_2.setCurrentAccessToken(token);
                callback.onSuccess(new f0_2(token));
            }
        });
    }

    public void l(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void m() {
        a_2.setCurrentAccessToken(null);
    }
}
