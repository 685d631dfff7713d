package app.ads.rewarded;

/**
 * onUnavailable is called directly inside RewardedAdManager.showAd; the other two arrive later
 * from ad callbacks.
 */
public interface RewardCallback {
    /**
     * Called when the user has earned the reward, e.g. after watching at least 99% of the video.
     */
    void onRewarded();

    /**
     * Called when none of the ads is ready to show, so no reward can be given.
     */
    void onUnavailable();

    /**
     * Called when the ad is declined, left, fails, or is closed without a reward.
     */
    void onFinished();
}
