/*
 * Handles AppLovin reward-validation results for ads shown by RewardedAdManager.showAd. A declined
 * ad, a rejected reward or a failed validation ends the flow through the owner's onFinished when a
 * callback is set. A verified reward and an over-quota result are only logged, because the reward
 * itself comes from RewardVideoListener when playback ends.
 */
package app.ads.rewarded;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

class RewardAdListener implements AppLovinAdRewardListener {
    final RewardedAdManager owner;

    RewardAdListener(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        Log.i(RewardedAdManager.TAG, "userDeclinedToViewAd: " + appLovinAd.isVideoAd());
        // The callback is null until showAd sets it, and init clears it again, hence the check.
        if (owner.callback != null) {
            owner.callback.onFinished();
        }
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
        Log.i(RewardedAdManager.TAG, "userOverQuota: ");
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
        // Logs every key and value of the response map before ending the flow.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.i(RewardedAdManager.TAG, "userRewardVerified: " + entry.getKey() + " --> " + entry.getValue());
        }
        if (owner.callback != null) {
            owner.callback.onFinished();
        }
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        // get returns null when the map has no amount key, and the log then shows null.
        Log.i(RewardedAdManager.TAG, "userRewardVerified: " + map.get("amount"));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.i(RewardedAdManager.TAG, "userRewardVerified: " + entry.getKey() + " --> " + entry.getValue());

        }
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        Log.i(RewardedAdManager.TAG, "validationRequestFailed: " + errorCode);
        if (owner.callback != null) {
            owner.callback.onFinished();
        }
    }
}
