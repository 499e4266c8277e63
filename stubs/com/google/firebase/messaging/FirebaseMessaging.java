// Stand-in for Firebase Cloud Messaging: this install's registration token, made once.
package com.google.firebase.messaging;

import java.util.UUID;

import y5.i_2;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging l() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public i_2<String> o() {
        return new i_2<>(token, null);
    }
}
