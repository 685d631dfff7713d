/*
 * Completes AppLovinInterstitial.load(): it stores a received ad and shows it at once when the
 * owner has showWhenLoaded set. A failed load is only logged.
 */
package app.ads.interstitial;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

class InterstitialLoadListener implements AppLovinAdLoadListener {
    final AppLovinInterstitial owner;

    InterstitialLoadListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // This is stored before show() runs, because show() renders the owner's ad field.
        owner.ad = appLovinAd;
        if (owner.showWhenLoaded) {
            owner.show();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Log.i(AppLovinInterstitial.TAG, "failedToReceiveAd: " + errorCode);
    }
}
