// Stand-in for Google Play Billing's BillingClientStateListener.
package e1;

import com.android.billingclient.api.e_2;

public interface a_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(e_2 billingResult);
}
