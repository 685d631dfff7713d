package app.ads.rewarded;

import android.content.Context;

import com.inmobi.ads.InMobiInterstitial;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

public class InMobiInterstitialLoader {

    private static InMobiInterstitial interstitial;

    public static InMobiInterstitial getInterstitial() {
        return interstitial;
    }

    /**
     * Each call builds a new InMobiInterstitial with AppUtils.inmobiEveryFiveDownloadVideoId as placement id and
     * replaces the shared one, which is null before the first call.
     */
    public static void loadInterstitial(Context context, InMobiInterstitial.InterstitialAdListener2 interstitialAdListener2) {
        interstitial = new InMobiInterstitial(context, AppUtils.inmobiEveryFiveDownloadVideoId, interstitialAdListener2);
        interstitial.load();
    }
}
