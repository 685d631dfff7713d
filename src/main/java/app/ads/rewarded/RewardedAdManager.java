package app.ads.rewarded;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * {@link RewardedAdManager} shows a rewarded video ad so the user can be given a reward
 * for watching it. Calling init(Context) loads Google's rewarded ad; if it fails to load,
 * InMobi's ad is loaded, and if that fails too, App Lovin's incentivized ad is loaded.
 * Calling showAd(RewardCallback) later on shows the first ad that is ready.
 */
public class RewardedAdManager implements RewardedVideoAdListener, InMobiInterstitial.InterstitialAdListener2, AppLovinAdLoadListener {

    static final String TAG = RewardedAdManager.class.getSimpleName();
    /**
     * Created on the first getInstance call, so every loader reports back to this one object.
     */
    private static RewardedAdManager instance = null;
    RewardCallback callback;
    private Context context;
    /**
     * Set by onRewarded(RewardItem) and read in onRewardedVideoAdClosed(); showAd resets it so a
     * reward from an earlier ad never carries over.
     */
    private boolean rewardEarned = false;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i(TAG, "onRewardedVideoAdLoaded: ");
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Log.i(TAG, "adReceived: " + appLovinAd.isVideoAd());
    }

    @Override
    public void failedToReceiveAd(int i) {
        Log.i(TAG, "failedToReceiveAd: " + i);
        // An App Lovin preload failure ends the chain, so the caller is told with onFinished.
        if (callback != null)
            callback.onFinished();
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i(TAG, "onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i(TAG, "onRewardedVideoCompleted: ");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i(TAG, "onRewardedVideoAdLeftApplication: ");
        if (callback != null)
            callback.onFinished();
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdDismissed: ");
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdDisplayFailed: ");
        if (callback != null) callback.onFinished();

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdDisplayed: ");
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Log.i(TAG, "onAdInteraction: ");
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Log.i(TAG, "onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
        // Step two failed: preload App Lovin with this as load listener, so failedToReceiveAd can
        // end the chain.
        IncentivizedAdLoader.preloadIncentivized(context, this);
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdLoadSucceeded: ");
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdReceived: ");
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Log.i(TAG, "onAdRewardActionCompleted: ");
        // The InMobi reward sends onRewarded at once and never touches rewardEarned.
        if (callback != null) callback.onRewarded();
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onAdWillDisplay: ");
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        Log.i(TAG, "onUserLeftApplication: ");
        if (callback != null) callback.onFinished();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i(TAG, "onRewardedVideoAdClosed: ");
        if (callback != null) {
            // Reports onRewarded only if onRewarded(RewardItem) set rewardEarned since the last
            // showAd; otherwise it reports onFinished.
            if (rewardEarned) {
                callback.onRewarded();
            } else {
                callback.onFinished();
            }

        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i(TAG, "onRewardedVideoAdOpened: ");
    }

    /**
     * Keeps context for the later fallbacks and for showAd. Only the first source is loaded here.
     * A new load ends the last show's flow: had its callback stayed, a chain that fails to its
     * end would tell it onFinished, whose reload would start the chain again, without end.
     */
    public void init(Context context) {
        this.context = context;
        callback = null;
        RewardedAdLoader.loadRewardedAd(context, this);
    }

    /**
     * Tries each source in chain order and shows the first ready one. The callback is stored first
     * so listeners firing during show can see it.
     */
    public void showAd(RewardCallback callback) {
        // Reset before showing, so only onRewarded(RewardItem) during this ad can set it.
        rewardEarned = false;
        this.callback = callback;
        RewardedVideoAd rewardedAd = RewardedAdLoader.getRewardedAd();
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            InMobiInterstitial inMobiInterstitial = InMobiInterstitialLoader.getInterstitial();
            if (inMobiInterstitial != null && inMobiInterstitial.isReady()) {
                inMobiInterstitial.show();
            } else {
                AppLovinIncentivizedInterstitial appLovinIncentivizedInterstitial = IncentivizedAdLoader.getIncentivized();
                Log.i(TAG, "playAd: " + (appLovinIncentivizedInterstitial != null));
                if (appLovinIncentivizedInterstitial != null && appLovinIncentivizedInterstitial.isAdReadyToDisplay()) {
                    appLovinIncentivizedInterstitial.show(context,
                            new RewardAdListener(this),
                            new RewardVideoListener(this),
                            new RewardDisplayListener(this),
                            new RewardClickListener(this));
                } else {
                    // Reached when no source is ready; callback was assigned above.
                    this.callback.onUnavailable();
                }
            }
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only records the reward; the callback's onRewarded is sent later, when
        // onRewardedVideoAdClosed() runs.
        rewardEarned = true;
        Log.i(TAG, "onRewarded: ");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.i(TAG, "onRewardedVideoAdFailedToLoad: " + i);
        // Step one failed: load InMobi with this as listener, and its onAdLoadFailed moves on to
        // App Lovin.
        InMobiInterstitialLoader.loadInterstitial(context, this);
    }
}
