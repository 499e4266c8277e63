/*
 * Receives a call each time the user earns a rewarded ad's reward.
 */
package co.braberio.sdk;

public interface AdListener {
    void onReward();
}
