/*
 * Robolectric tests of RewardedAdManager, the rewarded-video chain that tries AdMob, then InMobi,
 * then AppLovin. The callback records each signal in heard, and the tests compare that list. init
 * sets the three test fills, starts the chain and idles the main looper, so each loader ends up
 * holding its own ad or none. @Before runs it with no fill, so every test starts from an empty
 * chain.
 */
package app.ads.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.inmobi.sdk.InMobiSdk;

import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardedChainTest {
    private final RewardedAdManager manager = RewardedAdManager.getInstance();
    private final List<String> heard = new ArrayList<>();
    private final RewardCallback callback = new RewardCallback() {
        @Override
        public void onRewarded() {
            heard.add("rewarded");
        }

        @Override
        public void onUnavailable() {
            heard.add("unavailable");
        }

        @Override
        public void onFinished() {
            heard.add("finished");
        }
    };

    /** Loads the chain with the given fills, so each loader holds a fresh ad of its own. */
    private void init(boolean admob, boolean inmobi, boolean applovin) {
        MobileAds.setTestFill(admob);
        InMobiSdk.setTestFill(inmobi);
        AppLovinSdk.setTestFill(applovin);
        manager.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show() {
        manager.showAd(callback);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void emptyChain() {
        // The AdMob rewarded loader gets a unit id here and loses it in @After, since the config
        // is not loaded in these tests.
        AppUtils.admobEveryFiveDownloadVideoId = "unit";
        init(false, false, false);
    }

    @After
    public void noFill() {
        init(false, false, false);
        AppUtils.admobEveryFiveDownloadVideoId = null;
    }

    @Test
    public void afterTwoFailuresAppLovinsWatchedVideoRewards() {
        init(false, false, true);
        assertTrue(IncentivizedAdLoader.getIncentivized().isAdReadyToDisplay());
        show();
        assertEquals(Arrays.asList("rewarded"), heard);
    }

    @Test
    public void showAdShowsTheFirstReadySourceAndAnEmptyChainEndsWithOnFinished() {
        init(false, false, true);
        // Three loads with one fill each leave all three loaders ready: AppLovin from the first
        // init, InMobi from the second, AdMob from the third. Each init keeps what the earlier
        // ones loaded.
        init(false, true, false);
        init(true, false, false);
        assertTrue(RewardedAdLoader.getRewardedAd().isLoaded());
        assertTrue(InMobiInterstitialLoader.getInterstitial().isReady());
        assertTrue(IncentivizedAdLoader.getIncentivized().isAdReadyToDisplay());

        show();
        assertFalse(RewardedAdLoader.getRewardedAd().isLoaded());
        assertTrue(InMobiInterstitialLoader.getInterstitial().isReady());
        show();
        assertFalse(InMobiInterstitialLoader.getInterstitial().isReady());
        assertTrue(IncentivizedAdLoader.getIncentivized().isAdReadyToDisplay());
        show();
        assertFalse(IncentivizedAdLoader.getIncentivized().isAdReadyToDisplay());
        // The fourth show finds all three ads used up and hears "unavailable".
        show();
        // a chain that fails to its end tells the show in flight onFinished
        MobileAds.setTestFill(false);
        manager.init(RuntimeEnvironment.getApplication());
        // This show is made before the looper is idled, so it hears "unavailable" while the new
        // chain is still loading. It then hears "finished" once the idle lets every source fail.
        show();
        assertEquals(Arrays.asList("rewarded", "rewarded", "rewarded", "unavailable", "unavailable", "finished"), heard);
    }

    @Test
    public void appLovinRewardsFromNinetyNinePercentWatched() {
        manager.callback = callback;
        RewardVideoListener video = new RewardVideoListener(manager);
        // The reward depends on the watched percentage alone: 98.9 with the full-watch flag set
        // gives nothing, while 99.0 with the flag unset rewards.
        video.videoPlaybackEnded(null, 98.9, true);
        assertEquals(0, heard.size());
        video.videoPlaybackEnded(null, 99.0, false);
        assertEquals(Arrays.asList("rewarded"), heard);
    }

    @Test
    public void aClosedAdMobAdRewardsOnlyAfterARewardSinceTheLastShow() {
        // Trace: the first show, on the empty chain, hears "unavailable"; a reward and then a
        // close give "rewarded"; the second show hears "unavailable" again; a close with no reward
        // since that show gives "finished".
        show();
        manager.onRewarded(new RewardItem());
        manager.onRewardedVideoAdClosed();
        show();
        manager.onRewardedVideoAdClosed();
        assertEquals(Arrays.asList("unavailable", "rewarded", "unavailable", "finished"), heard);
    }
}
