/*
 * Loads one AppLovin interstitial through the SDK's ad service and shows it in a dialog. load()
 * passes an InterstitialLoadListener that stores the received ad and calls show() when
 * showWhenLoaded is set. Otherwise the caller must call show() after the ad has arrived.
 */
package app.ads.interstitial;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * {@link AppLovinInterstitial} is a convenient wrapper of
 * {@link com.applovin.adview.AppLovinInterstitialAd}
 */

public class AppLovinInterstitial {
    static final String TAG = AppLovinInterstitial.class.getSimpleName();
    private Context context;
    boolean showWhenLoaded;
    /**
     * Written by InterstitialLoadListener and null before the first ad arrives; each later load
     * replaces it.
     */
    AppLovinAd ad;

    public AppLovinInterstitial(Context context, boolean showWhenLoaded) {
        this.context = context;
        this.showWhenLoaded = showWhenLoaded;
    }

    public AppLovinAd getAd() {
        return ad;
    }

    public void load() {
        AppLovinSdk.getInstance(context).getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, new InterstitialLoadListener(this));
    }

    public void show() {
        // Each call builds a new dialog with new listeners attached.
        AppLovinInterstitialAdDialog appAds = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        appAds.setAdDisplayListener(new InterstitialDisplayListener(this));
        appAds.setAdClickListener(new InterstitialClickListener(this));
        appAds.setAdVideoPlaybackListener(new InterstitialVideoListener(this));
        appAds.showAndRender(ad);
    }
}
