// Stand-in for Google Play Billing's PurchasesResponseListener.
package e1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface e_2 {
    void onQueryPurchasesResponse(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases);
}
