// Stand-in for AppLovin's SDK and its ad services. No ad network is reachable here, so every
// load answers no fill (204), unless a test's own call turns the fill switch on.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.ArrayList;
import java.util.Collections;

public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static final int NO_FILL = 204;
    private static AppLovinSdk instance;
    private static boolean testFill;
    private static AppLovinNativeAd testNativeAd;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        Log.i(TAG, "initializeSdk: ");
    }

    /**
     * For tests only: true lets AppLovin ads load and show (native ones once setTestNativeContent
     * gave their content); false, the default, answers no fill.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /**
     * For tests only: the content a filled native ad brings; null title clears it.
     */
    public static void setTestNativeContent(String title, String descriptionText, String ctaText, String iconUrl,
                                            String imageUrl, float starRating, String clickUrl) {
        testNativeAd = title == null ? null
                : new AppLovinNativeAd(title, descriptionText, ctaText, iconUrl, imageUrl, starRating, clickUrl);
    }

    public AdService getAdService() {
        return new AdService();
    }

    public NativeAdService getNativeAdService() {
        return new NativeAdService();
    }

    public static class AdService {
        public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            final boolean fill = testFill;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (fill) {
                        listener.adReceived(new AppLovinAd());
                    } else {
                        listener.failedToReceiveAd(NO_FILL);
                    }
                }
            });
        }
    }

    public static class NativeAdService {
        public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
            final AppLovinNativeAd ad = testFill ? testNativeAd : null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ad != null) {
                        listener.onNativeAdsLoaded(new ArrayList<>(Collections.nCopies(count, ad)));
                    } else {
                        listener.onNativeAdsFailedToLoad(NO_FILL);
                    }
                }
            });
        }
    }
}
