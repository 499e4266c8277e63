// Stand-in for Google Play Billing's ConsumeResponseListener.
package e1;

import com.android.billingclient.api.e_2;

public interface c_2 {
    void onConsumeResponse(e_2 billingResult, String purchaseToken);
}
