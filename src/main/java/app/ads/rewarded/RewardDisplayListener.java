/*
 * Receives display events for the AppLovin incentivized ad shown by RewardedAdManager.showAd. Only
 * hiding is logged, and neither event calls the owner's callback.
 */
package app.ads.rewarded;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class RewardDisplayListener implements AppLovinAdDisplayListener {
    final RewardedAdManager owner;

    RewardDisplayListener(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Log.i(RewardedAdManager.TAG, "adHidden: ");
    }
}
