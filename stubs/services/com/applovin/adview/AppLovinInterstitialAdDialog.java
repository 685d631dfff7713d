// Stand-in for AppLovin's interstitial dialog: it plays a received ad through its callbacks as
// a user who watches it to the end would see, once; a shown or missing ad does nothing.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;

public class AppLovinInterstitialAdDialog {
    private static final Set<AppLovinAd> shown = Collections.newSetFromMap(new WeakHashMap<AppLovinAd, Boolean>());
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener videoListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /** A watched ad is not clicked, so this listener is never called. */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        play(ad, null, videoListener, displayListener);
    }

    /** Plays ad once; a reward listener, if given, hears the reward verified. */
    static void play(final AppLovinAd ad, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener videoListener, final AppLovinAdDisplayListener displayListener) {
        if (ad == null || !shown.add(ad)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                videoListener.videoPlaybackBegan(ad);
                if (rewardListener != null) rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                videoListener.videoPlaybackEnded(ad, 100.0, true);
                displayListener.adHidden(ad);
            }
        });
    }
}
