/*
 * The ad format an impression came from, sent with each paid event report.
 */
package co.braberio.sdk;

public enum AdType {
    REWARDED,
    INTERSTITIAL
}
