/*
 * Receives clicks on dialogs built by AppLovinInterstitial.show() and only logs them under that
 * class's tag.
 */
package app.ads.interstitial;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class InterstitialClickListener implements AppLovinAdClickListener {
    final AppLovinInterstitial owner;

    InterstitialClickListener(AppLovinInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.i(AppLovinInterstitial.TAG, "adClicked: ");

    }
}
