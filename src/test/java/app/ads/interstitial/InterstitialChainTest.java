/*
 * Robolectric tests of the interstitial fallback chain across AdMob, InMobi and AppLovin. Each
 * network's test fill switch decides whether its request succeeds. events() turns the listeners'
 * log lines into a short list of "failed" and "shown" words, so each test states which networks
 * were tried and which one showed. The @After hook turns all fills off so no fill leaks into the
 * next test.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.ConfigApi;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.sdk.InMobiSdk;

import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.view.activities.WallpaperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialChainTest extends ServerTest {

    @After
    public void noFill() {
        fill(false, false, false);
    }

    private static void fill(boolean admob, boolean inmobi, boolean applovin) {
        MobileAds.setTestFill(admob);
        InMobiSdk.setTestFill(inmobi);
        AppLovinSdk.setTestFill(applovin);
    }

    /**
     * Each row holds a log tag, a message prefix and the event name recorded when a log line has
     * that tag and starts with that prefix; lines that match no row are dropped.
     */
    private static final String[][] KNOWN = {{"MobileAdsInterstitial", "onAdFailedToLoad: 3", "admob failed"},
            {"MobileAdsInterstitial", "onAdOpened: ", "admob shown"},
            {"InMobiInterstitialHolder", "Unable to load", "inmobi failed"},
            {"InMobiInterstitialHolder", "onAdDisplayed ", "inmobi shown"},
            {AppLovinInterstitial.TAG, "failedToReceiveAd: ", "applovin failed"},
            {AppLovinInterstitial.TAG, "adDisplayed: ", "applovin shown"}};

    /** What each network's part of the chain did, in order, as the app's listeners log it. */
    private static List<String> events() {
        // Runs the main looper's queued work first, so callbacks posted by the SDKs have logged
        // before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String[] k : KNOWN) {
                if (item.tag.equals(k[0]) && item.msg.startsWith(k[1])) {
                    events.add(k[2]);
                }
            }
        }
        // Clearing the log makes each call return only the events since the previous call.
        ShadowLog.clear();
        return events;
    }

    @Test
    public void theViewersTenthImageRunsTheChainToAppLovinWhichShowsOnArrival() {
        new ConfigApi(RuntimeEnvironment.getApplication()).loadConfig();
        // The test waits for the config to set the tenth-image unit id before it opens the viewer.
        idleUntil(() -> AppUtils.admobTenthImageInterstitialId != null);
        fill(false, false, true);
        ShadowLog.clear();
        // at position 8 the pager also builds its neighbour, page 9: the tenth image
        Robolectric.buildActivity(WallpaperActivity.class, viewerIntent(8)).setup();

        assertEquals(Arrays.asList("admob failed", "inmobi failed", "applovin shown"), events());
    }

    @Test
    public void eachFailureHandsOnToTheNextNetworkAndTheFirstLoadedAdShows() {
        fill(true, true, true);
        // The true argument makes the ad show as soon as it loads. With every fill on, AdMob is
        // the first link and shows, so the chain goes no further.
        new MixedInterstitialAd(RuntimeEnvironment.getApplication(), true, "unit", 1L).loadAd();
        assertEquals(Arrays.asList("admob shown"), events());

        fill(false, true, true);
        new MixedInterstitialAd(RuntimeEnvironment.getApplication(), true, "unit", 1L).loadAd();
        assertEquals(Arrays.asList("admob failed", "inmobi shown"), events());

        fill(false, false, false);
        new MixedInterstitialAd(RuntimeEnvironment.getApplication(), true, "unit", 1L).loadAd();
        assertEquals(Arrays.asList("admob failed", "inmobi failed", "applovin failed"), events());
    }

    @Test
    public void showAdPicksTheFirstReadySourceInChainOrder() {
        MixedInterstitialAd ad = new MixedInterstitialAd(RuntimeEnvironment.getApplication(), false, "unit", 1L);
        fill(false, false, true);
        ad.loadAd();
        List<String> loads = events();
        fill(false, true, false);
        ad.loadAd();
        loads.addAll(events());
        fill(true, false, false);
        // Trace: the first load fails AdMob and InMobi and stops at a loaded AppLovin ad; the
        // second fails AdMob and loads InMobi; the third loads AdMob and logs nothing. Loaded ads
        // log no event, so only the failures appear.
        ad.loadAd();
        loads.addAll(events());
        // all three are loaded now, and none showed on arrival, as it was not asked to
        assertEquals(Arrays.asList("admob failed", "inmobi failed", "admob failed"), loads);

        // Each showAd shows the first ready source in chain order and uses it up, so the three
        // calls show AdMob, then InMobi, then AppLovin.
        for (String source : new String[]{"admob", "inmobi", "applovin"}) {
            ad.showAd();
            assertEquals(Arrays.asList(source + " shown"), events());
        }
    }
}
