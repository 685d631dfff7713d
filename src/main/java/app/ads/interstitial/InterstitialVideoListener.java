/*
 * Logs the start and end of video playback in the AppLovin interstitial dialog. At the end it logs
 * the viewed percentage and whether the video was fully watched, and nothing else reads these
 * values.
 */
package app.ads.interstitial;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

class InterstitialVideoListener implements AppLovinAdVideoPlaybackListener {
    final AppLovinInterstitial owner;

    InterstitialVideoListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Log.i(AppLovinInterstitial.TAG, "videoPlaybackBegan: ");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        Log.i(AppLovinInterstitial.TAG, "videoPlaybackEnded: " + percentViewed + " " + fullyWatched);
    }
}
