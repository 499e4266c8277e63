/*
 * Runs the game's ad calls against MobileAds, whose fill flag and impressionValue decide whether
 * an ad loads and what an impression reports. Rewarded and interstitial ads load only after
 * startLoadAd. An impression becomes an AdShowNotify payload: its value is the micros over one
 * million, and its precisionType is the enum constant at the precision code. That notify is
 * dropped before gameReady, while the show result and reward are held for the game.
 */
package co.braberio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

import java.util.List;

public class AdTest extends ExampleTestBase {
    @Test
    public void rewardedAdLoadsOnlyWhenAskedAndShowsWithRewardAndValue() throws Exception {
        MobileAds.fill = true;
        // Precision code 3 and 1500000 micros give precisionType PRECISE and value 1.5 below.
        MobileAds.impressionValue = new AdValue(3, 1500000);
        start(null);
        SdkBridge.gameReady();
        SdkBridge.showRewardedAds();
        assertEquals("[false]", received("RewardedAdsShowResult").toString());

        // Cleared so the name list below holds only this show's messages, in the order result,
        // notify, reward.
        game.received.clear();
        SdkBridge.startLoadAd();
        SdkBridge.showRewardedAds();
        assertEquals(List.of("RewardedAdsShowResult", "AdShowNotify", "RewardedAdsReward"), names());
        assertEquals("[true]", received("RewardedAdsShowResult").toString());
        assertEquals("{\"messageName\":\"AdShowNotify\",\"payload\":{\"type\":\"REWARDED\","
                + "\"adId\":\"ca-app-pub-3940256099942544/5224354917\",\"value\":1.5,\"precisionType\":\"PRECISE\"}}",
                game.received.get(1));
        assertEquals("[true]", received("RewardedAdsReward").toString());

        // There is no startLoadAd in between, yet the second show succeeds too.
        SdkBridge.showRewardedAds();
        assertEquals("[true, true]", received("RewardedAdsShowResult").toString());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndReloadsWhileTheGameWants() throws Exception {
        start(null);
        SdkBridge.gameReady();
        SdkBridge.startLoadAd();
        assertFalse(SdkBridge.hasInterstitialAds());
        assertFalse(SdkBridge.showInterstitialAds());

        MobileAds.fill = true;
        // Code 1 and 20000 micros give ESTIMATED and 0.02.
        MobileAds.impressionValue = new AdValue(1, 20000);
        SdkBridge.startLoadAd();
        assertTrue(SdkBridge.hasInterstitialAds());
        assertTrue(SdkBridge.showInterstitialAds());
        assertEquals(List.of("{\"messageName\":\"AdShowNotify\",\"payload\":{\"type\":\"INTERSTITIAL\","
                + "\"adId\":\"ca-app-pub-3940256099942544/1033173712\",\"value\":0.02,\"precisionType\":\"ESTIMATED\"}}"),
                game.received);
        assertTrue(SdkBridge.hasInterstitialAds());

        // Once the game stops asking for ads, a show uses the loaded ad and nothing replaces it.
        SdkBridge.setShouldLoadAd(false);
        assertTrue(SdkBridge.showInterstitialAds());
        assertFalse(SdkBridge.hasInterstitialAds());
    }

    @Test
    public void adValueIsNotSentBeforeTheGameIsReady() throws Exception {
        MobileAds.fill = true;
        MobileAds.impressionValue = new AdValue(0, 1000);
        start(null);
        SdkBridge.startLoadAd();
        SdkBridge.showRewardedAds();
        SdkBridge.gameReady();
        assertEquals(List.of("RewardedAdsShowResult", "RewardedAdsReward"), names());
    }
}
