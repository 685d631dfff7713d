/*
 * Runs a chain of three interstitial sources and shows whichever is ready. loadAd() starts only
 * the Google request; a failed Google load builds and loads the InMobi holder, and a failed InMobi
 * load builds and loads the AppLovin wrapper, so each later source exists only once the one before
 * it has failed. With showOnLoad set, the Google and InMobi success callbacks call showAd(), which
 * checks Google, then InMobi, then AppLovin. The AppLovin wrapper gets showOnLoad itself and shows
 * from its own listener. The remaining callbacks only log.
 */
package app.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * {@link MixedInterstitialAd} is an interstitial ad that combines Google's interstitial,
 * InMobi's interstitial, and App Lovin's interstitial. If Google's interstitial fails to load,
 * InMobi's interstitial will load. If InMobi's interstitial fails to load, App Lovin's
 * interstitial will load. Showing the ad picks the first of them that is ready.
 */
public class MixedInterstitialAd extends AdListener implements InMobiInterstitial.InterstitialAdListener2 {

    /**
     * Google callbacks log under MobileAdsInterstitial's simple name, InMobi callbacks under
     * InMobiInterstitialHolder's, and this class's own decisions under CLASS_TAG.
     */
    private static final String TAG = MobileAdsInterstitial.class.getSimpleName();
    private static final String INMOBI_TAG = InMobiInterstitialHolder.class.getSimpleName();
    private static final String CLASS_TAG = MixedInterstitialAd.class.getSimpleName();
    private MobileAdsInterstitial adManager;
    /**
     * This is null until the first Google load failure, so showAd checks it for null first.
     */
    private InMobiInterstitialHolder inMobiInterstitial;
    /**
     * This is null until an InMobi load fails.
     */
    private AppLovinInterstitial appLovinInterstitial;
    private boolean showOnLoad;
    private Context context;
    /**
     * Used only when the Google load fails, as the InMobi placement.
     */
    private long placementId;

    public MixedInterstitialAd(Context context, boolean showOnLoad, String adUnitId, long placementId) {
        this.context = context;
        this.showOnLoad = showOnLoad;
        // This object is the listener handed to the InterstitialAd instance.
        adManager = new MobileAdsInterstitial(context, this, adUnitId);
        this.placementId = placementId;
    }

    @Override
    public void onAdClosed() {
        Log.i(TAG, "onAdClosed: ");

    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.i(TAG, "onAdFailedToLoad: " + i);
        // Prints a legend for codes 0 to 3 so that the number above can be read from the log
        // alone.
        Log.i(TAG, "onAdFailedToLoad: INTERNAL_ERROR-->0");
        Log.i(TAG, "onAdFailedToLoad: INVALID_REQUEST-->1");
        Log.i(TAG, "onAdFailedToLoad: NETWORK_ERROR-->2");
        Log.i(TAG, "onAdFailedToLoad: NO_FILL-->3");
        // Every Google failure builds a fresh holder, which replaces any earlier InMobi ad.
        inMobiInterstitial = new InMobiInterstitialHolder(context, MixedInterstitialAd.this, placementId);
        inMobiInterstitial.load();

    }

    @Override
    public void onAdLeftApplication() {
        Log.i(TAG, "onAdLeftApplication: ");
    }

    @Override
    public void onAdLoaded() {
        Log.i(CLASS_TAG, "onAdLoaded: ");
        // showAd checks Google first, so the ad just loaded is the one shown.
        if (showOnLoad) showAd();
    }

    @Override
    public void onAdOpened() {
        Log.i(TAG, "onAdOpened: ");
    }

    public MixedInterstitialAd loadAd() {
        adManager.loadAd();
        return this;
    }

    /**
     * If no source is ready this only logs and nothing retries; a source that finishes loading
     * later is shown only when showOnLoad is set.
     */
    public void showAd() {
        if (adManager.getInterstitial().isLoaded()) {
            adManager.showIfLoaded();
        } else if (inMobiInterstitial != null && inMobiInterstitial.getInterstitial().isReady()) {
            inMobiInterstitial.showIfReady();
        } else if (appLovinInterstitial != null && appLovinInterstitial.getAd() != null) {
            // getAd() is non-null only after the AppLovin load has succeeded.
            appLovinInterstitial.show();
        } else {
            Log.i(CLASS_TAG, "showAd: NO AD FOUND ");
        }
    }


    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdDismissed " + inMobiInterstitial);
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdDisplayFailed FAILED");
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdDisplayed " + inMobiInterstitial);
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Log.d(INMOBI_TAG, "onAdInteraction " + inMobiInterstitial);
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Log.d(INMOBI_TAG, "Unable to load interstitial ad (error message: "
                + inMobiAdRequestStatus.getMessage());
        // If this load also fails, the AppLovin listener only logs and the chain ends.
        appLovinInterstitial = new AppLovinInterstitial(context, showOnLoad);
        appLovinInterstitial.load();
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdLoadSuccessful");
        Log.i(INMOBI_TAG, "onAdLoadSucceeded:  " + inMobiInterstitial.isReady());
        // Same path as onAdLoaded(), so showAd re-checks the Google source before InMobi.
        if (showOnLoad) showAd();
    }


    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdReceived");
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Log.d(INMOBI_TAG, "onAdRewardActionCompleted " + map.size());
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onAdWillDisplay " + inMobiInterstitial);
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        Log.d(INMOBI_TAG, "onUserWillLeaveApplication " + inMobiInterstitial);
    }

}
