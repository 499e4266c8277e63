/*
 * Callback through which an ad show reports whether the ad was shown.
 */
package co.braberio.sdk;

public interface AdShowCallback {
    void onDone(boolean isShown);
}
