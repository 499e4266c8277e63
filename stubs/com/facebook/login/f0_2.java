// Stand-in for Facebook's LoginResult: the access token that the login gave.
package com.facebook.login;

import i2.a_2;

public class f0_2 {
    public final a_2 accessToken;

    f0_2(a_2 accessToken) {
        this.accessToken = accessToken;
    }
}
