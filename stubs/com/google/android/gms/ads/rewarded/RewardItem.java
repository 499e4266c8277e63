// Stand-in for Google Mobile Ads' RewardItem: the reward set for the ad unit on the network's
// console. AdManager reads nothing of it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
