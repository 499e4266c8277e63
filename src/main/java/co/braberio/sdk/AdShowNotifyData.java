/*
 * Mutable holder for one paid ad impression report: ad type, ad unit id, value and precision, all
 * set by the constructor.
 */
package co.braberio.sdk;

final class AdShowNotifyData {
    public AdShowNotifyData(AdType newType, String newAdId, double newValue, AdValuePrecisionType newPrecisionType) {
        type = newType ;
        adId = newAdId ;
        value = newValue ;
        precisionType = newPrecisionType ;
    }

    public AdType type ;
    public String adId ;
    public double value ;
    public AdValuePrecisionType precisionType ;
}
