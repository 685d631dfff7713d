// Stand-in for AdMob's entry point. No ad network is reachable here, so every AdMob ad answers
// no fill, unless a test's own call turns the fill switch on.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static boolean testFill;

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize: " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /**
     * For tests only: true lets AdMob ads load and show; false, the default, answers no fill.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /**
     * Read by the stand-in ads when a load is made.
     */
    public static boolean isTestFill() {
        return testFill;
    }
}
