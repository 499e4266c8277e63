// Stand-in for Google Play Billing's ProductDetailsResponseListener.
package e1;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import java.util.List;

public interface d_2 {
    void onProductDetailsResponse(e_2 billingResult, List<f_2> productDetailsList);
}
