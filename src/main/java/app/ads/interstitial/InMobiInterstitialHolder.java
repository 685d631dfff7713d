package app.ads.interstitial;

import android.content.Context;

import com.inmobi.ads.InMobiInterstitial;

/**
 * {@link InMobiInterstitialHolder} is a convenient wrapper of
 * {@link com.inmobi.ads.InMobiInterstitial}.
 * <p>
 * {@link com.inmobi.ads.InMobiInterstitial} doesn't display an ad when
 * `load` returns, `show` is required.
 * </p>
 * <p>
 * `showIfReady` shows the ad only if it has finished loading and
 * returns whether it was shown.
 * </p>
 */
public class InMobiInterstitialHolder {

    private InMobiInterstitial interstitial;

    /**
     * The listener gets every load and display callback; MixedInterstitialAd passes itself here to
     * drive its fallback chain.
     */
    public InMobiInterstitialHolder(Context context, InMobiInterstitial.InterstitialAdListener2 listener, long placementId) {
        interstitial = new InMobiInterstitial(context, placementId, listener);
    }

    public InMobiInterstitial getInterstitial() {
        return interstitial;
    }

    public void load() {
        interstitial.load();

    }

    /**
     * Returns false with no side effect when not ready, so callers can retry later or fall back.
     */
    public boolean showIfReady() {
        if (interstitial.isReady()) {
            interstitial.show();
            return true;
        } else return false;
    }

}
