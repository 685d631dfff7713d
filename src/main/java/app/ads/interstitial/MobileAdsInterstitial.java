package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g_2;

/**
 * {@link MobileAdsInterstitial} is a convenient wrapper of
 * {@link com.google.android.gms.ads.g_2}
 */

public class MobileAdsInterstitial {

    private g_2 interstitial;
    private a_2 adListener;

    /**
     * Package-private, so only classes in this package, such as MixedInterstitialAd, can create
     * one.
     */
    MobileAdsInterstitial(Context context, a_2 adListener, String adUnitId) {
        this.adListener = adListener;
        interstitial = new g_2(context);
        interstitial.a(adUnitId);
    }

    public g_2 getInterstitial() {
        return interstitial;
    }

    public void loadAd() {
        c_2.a_2 requestBuilder = new c_2.a_2();
        requestBuilder.b("C433B8E92D852C2F1D1D0A890D6EF3A9");
        interstitial.a(requestBuilder.a());
        interstitial.a(adListener);
    }

    /**
     * Shows only when interstitial.a() returns true; otherwise it does nothing.
     */
    public void showIfLoaded() {
        if (interstitial.a()) {
            interstitial.b();
        }
    }
}
