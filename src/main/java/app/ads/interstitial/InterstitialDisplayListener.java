/*
 * Receives display and hide events from the dialog that AppLovinInterstitial.show() builds and
 * logs each one under that class's tag. It changes no state, so a hidden ad stays stored in the
 * owner.
 */
package app.ads.interstitial;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinInterstitial owner;

    InterstitialDisplayListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Log.i(AppLovinInterstitial.TAG, "adDisplayed: ");
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Log.i(AppLovinInterstitial.TAG, "adHidden: ");

    }
}
