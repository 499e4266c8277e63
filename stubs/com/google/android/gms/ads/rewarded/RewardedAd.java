// Stand-in for Google Mobile Ads' RewardedAd: a load is filled as the network says; showing the
// ad reports the impression's value, then the user earns the ad unit's reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private OnPaidEventListener paidEventListener;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        LoadAdError error = MobileAds.load(adUnitId);
        if (error == null) {
            callback.onAdLoaded(new RewardedAd());
        } else {
            callback.onAdFailedToLoad(error);
        }
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        MobileAds.impression(paidEventListener);
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
