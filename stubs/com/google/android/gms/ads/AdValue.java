// Stand-in for Google Mobile Ads' AdValue: what an impression earned, in micros, and how precise
// the network says that value is (0 unknown, 1 estimated, 2 publisher provided, 3 precise).
package com.google.android.gms.ads;

public class AdValue {
    private final int precisionType;
    private final long valueMicros;

    public AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
