/*
 * Keeps one shared Google rewarded video ad in a static field for RewardedAdManager.
 * loadRewardedAd takes the SDK's rewarded instance, requests an ad for the id in
 * AppUtils.admobEveryFiveDownloadVideoId and attaches the given listener. getRewardedAd returns
 * the instance stored by the last load that passed the check.
 */
package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.event.BaseApi;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

public class RewardedAdLoader {

    private final static String TAG = IncentivizedAdLoader.class.getSimpleName();
    private static RewardedVideoAd rewardedAd;

    public static RewardedVideoAd getRewardedAd() {
        return rewardedAd;
    }

    public static void loadRewardedAd(Context context, RewardedVideoAdListener rewardedVideoAdListener) {
        // Skips loading when offline or when AppUtils.admobEveryFiveDownloadVideoId is null, and rewardedAd then keeps
        // its previous value, possibly null.
        if (BaseApi.isNetworkAvailable(context) && AppUtils.admobEveryFiveDownloadVideoId != null) {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
            rewardedAd.loadAd(AppUtils.admobEveryFiveDownloadVideoId, new AdRequest.Builder().build());
            // Load results reach this listener, including the failure that makes RewardedAdManager
            // fall back to InMobi.
            rewardedAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        }
    }
}
