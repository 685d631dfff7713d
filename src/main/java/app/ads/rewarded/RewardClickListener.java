/*
 * Receives clicks on the AppLovin incentivized ad that RewardedAdManager.showAd displays and only
 * logs them under the manager's tag.
 */
package app.ads.rewarded;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class RewardClickListener implements AppLovinAdClickListener {
    final RewardedAdManager owner;

    RewardClickListener(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.i(RewardedAdManager.TAG, "adClicked: ");
    }
}
