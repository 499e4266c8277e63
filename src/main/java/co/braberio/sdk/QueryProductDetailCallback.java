package co.braberio.sdk;

import com.android.billingclient.api.f_2;

public interface QueryProductDetailCallback {
    public void onDone(boolean success, f_2 productDetail) ;
}
