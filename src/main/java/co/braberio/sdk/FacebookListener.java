/*
 * Callback for the outcome of a Facebook login; both a cancel and an error arrive as onLoginFail.
 */
package co.braberio.sdk;

public interface FacebookListener {
    void onLoginSuccess(FacebookLoginData data);
    void onLoginFail();
}
