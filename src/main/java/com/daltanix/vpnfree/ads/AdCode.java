/*
 * Static slots shared by the ad code and the tests. They hold the interstitial and rewarded ads
 * preloaded for later shows, and a flag that stops loadInt from starting a second load while one
 * is pending.
 */
package com.daltanix.vpnfree.ads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

/** The preloaded ads that Facebook.showInt and Facebook.showRew show. */
public class AdCode {
    public static boolean isLoading;
    public static InterstitialAd fInterstitial;
    public static RewardedVideoAd fRewarded;

    /** Starts Facebook.loadInt unless a load is already in flight. */
    public static void loadInt(Activity activity) {
        if (!isLoading) {
            Facebook.loadInt(activity);
        }
    }
}
