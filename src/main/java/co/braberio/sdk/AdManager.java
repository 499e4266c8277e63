/*
 * Lazy singleton that starts the mobile ads SDK once and keeps at most one loaded rewarded ad and
 * one loaded interstitial ad. Each ad is handed out once, and a new load starts right after it is
 * shown. Paid impression values go to SdkBridge.onAdShow. init(activity) must run before anything
 * loads, and shouldLoadAd must be true when initAd or a show runs, or nothing loads.
 */
package co.braberio.sdk;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdManager {
    /**
     * Both load methods return early while this is false. Setting it to true does nothing until
     * initAd runs again or an ad is shown.
     */
    public boolean shouldLoadAd = false;

    /**
     * Keeps MobileAds.initialize to a single call, even though initAd may run many times to refill
     * empty slots.
     */
    private boolean isAdInit = false;
    private Activity activity;
    private AdListener adListener = null;
    private RewardedAd rewardedAd = null;
    private InterstitialAd interstitialAd = null;

    final String LOG_TAG_NAME = this.getClass().getSimpleName();

    private static AdManager mInstance = null;

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void init(Activity activity) {
        this.activity = activity;
        initAd();
    }

    /**
     * Does nothing before init. Each call tries to load whichever ad slot is empty.
     */
    public void initAd() {
        if (activity == null) {
            return;
        }
        if (!isAdInit) {
            MobileAds.initialize(activity);
            isAdInit = true;
        }
        loadRewardedAd();
        loadInterstitialAd();
    }

    /**
     * getIdentifier returns 0 when the app has no string resource with that name. The method then
     * returns null, and the caller skips the load.
     */
    private String getAdUnitId(String name) {
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        if (id == 0) {
            Log.e(LOG_TAG_NAME, "Ad not load due to missing " + name);
            return null;
        }
        return activity.getResources().getString(id);
    }

    /**
     * The value is converted from micros: 1,500,000 becomes 1.5. The precision code is used as an
     * enum index, so code 2 maps to PUBLISHER_PROVIDED.
     */
    private void onPaidEvent(AdType type, String adUnitId, AdValue adValue) {
        SdkBridge.getInstance().onAdShow(type, adUnitId, adValue.getValueMicros() / 1000000.0,
                AdValuePrecisionType.values()[adValue.getPrecisionType()]);
    }

    private void loadRewardedAd() {
        // A held ad is never replaced, so a second call while one is cached starts no load.
        if (!shouldLoadAd || rewardedAd != null) {
            return;
        }
        String adUnitId = getAdUnitId("rewarded_ad_unit_id");
        if (adUnitId == null) {
            return;
        }
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.v(LOG_TAG_NAME, "rewarded ad loaded");
                // The listener is attached before the ad is stored, so every impression from this
                // ad is reported as REWARDED with this unit id.
                ad.setOnPaidEventListener(adValue -> onPaidEvent(AdType.REWARDED, adUnitId, adValue));
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The slot stays null. Only a later initAd retries, because showAd returns early
                // without loading when the slot is empty.
                Log.v(LOG_TAG_NAME, "rewarded ad failed to load " + error.getMessage());
            }
        });
    }

    private void loadInterstitialAd() {
        if (!shouldLoadAd || interstitialAd != null) {
            return;
        }
        String adUnitId = getAdUnitId("interstitial_ad_unit_id");
        if (adUnitId == null) {
            return;
        }
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Log.v(LOG_TAG_NAME, "interstitial ad loaded");
                ad.setOnPaidEventListener(adValue -> onPaidEvent(AdType.INTERSTITIAL, adUnitId, adValue));
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.v(LOG_TAG_NAME, "interstitial ad failed to load " + error.getMessage());
            }
        });
    }

    /**
     * The callback hears true before the ad is shown. The slot is cleared first, so the same ad is
     * never shown twice, and the follow-up load can fill the slot.
     */
    public void showAd(AdShowCallback callback) {
        if (rewardedAd == null) {
            callback.onDone(false);
            return;
        }
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        callback.onDone(true);
        ad.show(activity, rewardItem -> {
            // The reward is dropped when no listener has been set.
            if (adListener != null) {
                adListener.onReward();
            }
        });
        loadRewardedAd();
    }

    /**
     * Lets a caller check first, because showInterstitialAd does nothing when no ad is loaded.
     */
    public boolean hasInterstitialAd() {
        return interstitialAd != null;
    }

    public void showInterstitialAd() {
        if (interstitialAd == null) {
            return;
        }
        InterstitialAd ad = interstitialAd;
        // Cleared before show, for the same reason as in showAd: each loaded ad is shown only
        // once.
        interstitialAd = null;
        ad.show(activity);
        loadInterstitialAd();
    }
}
