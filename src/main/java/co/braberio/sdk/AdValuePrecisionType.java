package co.braberio.sdk;

// in the order of the ad network's precision codes 0 to 3
public enum AdValuePrecisionType {
    UNKNOWN,
    ESTIMATED,
    PUBLISHER_PROVIDED,
    PRECISE
}
