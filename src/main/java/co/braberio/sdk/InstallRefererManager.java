/*
 * Reads the Play install referrer and hands it to SdkBridge. init builds an InstallReferrerClient
 * from the activity and starts an asynchronous connection. The listener's setup callback receives
 * a response code. Only on code 0 does it fetch the ReferrerDetails, log their four fields and
 * forward a non-empty referrer URL through SdkBridge.setInstallReferer, which holds the URL until
 * the game side is ready. Codes 1 and 2 and a disconnect are only logged.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallRefererManager {

    /**
     * Created on the first getInstance call and reused afterwards; the lazy check takes no lock.
     */
    private static InstallRefererManager mInstance ;

    private Activity activity ;

    final String LOG_TAG_NAME = getClass().getSimpleName() ;

    public static InstallRefererManager getInstance() {
        if (mInstance == null) {
            mInstance = new InstallRefererManager() ;
        }

        return mInstance ;
    }

    public void init(Activity newActivity) {
        activity = newActivity ;
        // Assigned before startConnection because the listener reads this field when setup
        // finishes; each init call replaces the client.
        referrerClient = InstallReferrerClient.newBuilder(newActivity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int i) {

                // i is the setup response code; any value other than 0, 1 or 2 matches no case and
                // does nothing.
                switch (i) {
                    case 0:
                        // Connection established.
                        boolean instantExperienceLaunched ;
                        long appInstallTime ;
                        String referrerUrl ;
                        long referrerClickTime ;

                        try {
                            Log.d(LOG_TAG_NAME, "InstallReferrerResponse.OK") ;
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            referrerUrl = response.getInstallReferrer();
                            referrerClickTime = response.getReferrerClickTimestampSeconds();
                            appInstallTime = response.getInstallBeginTimestampSeconds();
                            instantExperienceLaunched = response.getGooglePlayInstantParam();

                            Log.d(LOG_TAG_NAME, "referrerUrl: " + referrerUrl) ;
                            Log.d(LOG_TAG_NAME, "referrerClickTime: " + referrerClickTime) ;
                            Log.d(LOG_TAG_NAME, "appInstallTime: " + appInstallTime) ;
                            Log.d(LOG_TAG_NAME, "instantExperienceLaunched: " + instantExperienceLaunched) ;

                            // A null or empty referrer is not forwarded, so SdkBridge keeps
                            // whatever referrer it already held.
                            if (referrerUrl != null && referrerUrl.isEmpty() == false) {
                                SdkBridge.getInstance().setInstallReferer(referrerUrl);
                            }
                        }
                        catch (Exception e) {
                            // Any failure while reading the details is logged and swallowed, so
                            // nothing reaches SdkBridge.
                            Log.e(LOG_TAG_NAME, e.toString()) ;
                        }
                        break ;
                    case 2:
                        // API not available on the current Play Store app.
                        Log.d(LOG_TAG_NAME, "InstallReferrerResponse.FEATURE_NOT_SUPPORTED") ;
                        break ;
                    case 1:
                        // Connection couldn't be established.
                        Log.d(LOG_TAG_NAME, "InstallReferrerResponse.SERVICE_UNAVAILABLE") ;
                        break ;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(LOG_TAG_NAME, "onInstallReferrerServiceDisconnected") ;
            }
        });
    }

    InstallReferrerClient referrerClient ;
}
