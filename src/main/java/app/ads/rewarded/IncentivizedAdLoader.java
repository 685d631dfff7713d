/*
 * Keeps one shared AppLovin incentivized interstitial in a static field. Each preloadIncentivized
 * call replaces it with a new one and starts preloading, and getIncentivized returns null before
 * the first call.
 */
package app.ads.rewarded;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdLoadListener;

public class IncentivizedAdLoader {

    private static AppLovinIncentivizedInterstitial incentivized;

    public static AppLovinIncentivizedInterstitial getIncentivized() {
        return incentivized;
    }

    public static void preloadIncentivized(Context context, AppLovinAdLoadListener adLoadListener) {
        incentivized = AppLovinIncentivizedInterstitial.create(context);
        incentivized.preload(adLoadListener);
    }
}
