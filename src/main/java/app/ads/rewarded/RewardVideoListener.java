/*
 * Grants the reward for the AppLovin incentivized ad when playback ends with at least 99 percent
 * viewed, by calling the owner's onRewarded. Shorter views are only logged.
 */
package app.ads.rewarded;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class RewardVideoListener implements AppLovinAdVideoPlaybackListener {
    final RewardedAdManager owner;

    RewardVideoListener(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Log.i(RewardedAdManager.TAG, "videoPlaybackBegan: ");

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        Log.i(RewardedAdManager.TAG, "videoPlaybackEnded: " + fullyWatched + " " + percentViewed);
        // The value is compared against 99, so a view of 98.5 earns nothing and a view of 99.0
        // earns the reward; fullyWatched is not consulted.
        if (percentViewed >= 99) {
            Log.i(RewardedAdManager.TAG, "videoPlaybackEnded: ");
            if (owner.callback != null) {
                owner.callback.onRewarded();
            }
        }
    }
}
