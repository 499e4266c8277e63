package co.braberio.sdk;

/**
 * Receives the FCM registration token, or null when fetching it failed.
 */
public interface FirebaseTokenListener {
    void onTokenResponse(String token);
}
