package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.d.b_2;
import com.google.android.gms.ads.h;

import app.event.BaseApi;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

public class RewardedAdLoader {

    private final static String TAG = IncentivizedAdLoader.class.getSimpleName();
    /**
     * Static, so one rewarded ad is shared by all callers, and each load replaces it.
     */
    private static b_2 rewardedAd;

    public static b_2 getRewardedAd() {
        return rewardedAd;
    }

    public static void loadRewardedAd(Context context, com.google.android.gms.ads.d.c_2 rewardedVideoAdListener) {
        // Skips loading when offline or when AppUtils.admobEveryFiveDownloadVideoId is null, and rewardedAd then keeps
        // its previous value, possibly null.
        if (BaseApi.isNetworkAvailable(context) && AppUtils.admobEveryFiveDownloadVideoId != null) {
            rewardedAd = h.a(context);
            rewardedAd.a(AppUtils.admobEveryFiveDownloadVideoId, new com.google.android.gms.ads.c_2.a_2().a());
            rewardedAd.a(rewardedVideoAdListener);
        }
    }
}
