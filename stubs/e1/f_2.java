// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package e1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface f_2 {
    void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases);
}
