/*
 * Holds one Google InterstitialAd bound to an ad unit id and to the listener given at
 * construction. loadAd() sends a new request and attaches that listener, so load results reach it;
 * showIfLoaded() shows only an ad that has finished loading.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * {@link MobileAdsInterstitial} is a convenient wrapper of
 * {@link com.google.android.gms.ads.InterstitialAd}
 */

public class MobileAdsInterstitial {

    private InterstitialAd interstitial;
    private AdListener adListener;

    /**
     * The constructor is package-private, so only code in this package, such as
     * MixedInterstitialAd, can build the wrapper.
     */
    MobileAdsInterstitial(Context context, AdListener adListener, String adUnitId) {
        this.adListener = adListener;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    public void loadAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Requests from the device with this id are marked as test requests.
        requestBuilder.addTestDevice("C4581AF4A5E285282E53C4BEB8B42335");
        interstitial.loadAd(requestBuilder.build());
        interstitial.setAdListener(adListener);
    }

    /**
     * Shows only when interstitial.isLoaded() returns true; otherwise it does nothing.
     */
    public void showIfLoaded() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
