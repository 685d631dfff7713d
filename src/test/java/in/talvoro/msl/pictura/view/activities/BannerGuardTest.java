/*
 * Tests the guard on banner ads in the wallpaper viewer and the random wallpaper screen. After a
 * second opened banner, an overlay button covers the ad and a time is stored under adBlockedTime
 * in the pref preferences. Viewers opened while the configured block hours last show the button
 * again. config first loads the server's config so the block length is known, and each banner open
 * is a click on adView followed by an idle.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import app.event.ConfigApi;

import com.google.android.gms.ads.MobileAds;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerGuardTest extends ServerTest {

    @Before
    public void config() {
        new ConfigApi(RuntimeEnvironment.getApplication()).loadConfig();
        // The block length comes from the server config. Waiting until it reads 6 makes the
        // six-hour arithmetic in the tests below hold.
        idleUntil(() -> AppUtils.adClickBlockTimeHour == 6);
    }

    @After
    public void noFill() {
        // Test fill is turned off again after each test, so later tests see banners that never
        // fill.
        MobileAds.setTestFill(false);
    }

    private static WallpaperActivity openViewer() {
        // Opens at list position 1 with the first page of 50, as the recent grid would send it.
        WallpaperActivity viewer = Robolectric.buildActivity(WallpaperActivity.class, viewerIntent(1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static void openBanner(android.app.Activity activity) {
        activity.findViewById(R.id.adView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    @Test
    public void theSecondOpenedBannerShowsTheAdOverButtonUntilTheBlockHoursPassAndItsTapIsLogged() {
        MobileAds.setTestFill(true);
        WallpaperActivity viewer = openViewer();
        openBanner(viewer);
        // After one opened banner the count is 1, the button stays hidden and no time is stored
        // yet.
        assertEquals(1, viewer.reservedCount);
        assertEquals(View.GONE, viewer.adOverButton.getVisibility());
        assertEquals("", pref().getString("adBlockedTime", ""));
        openBanner(viewer);
        assertEquals(View.VISIBLE, viewer.adOverButton.getVisibility());
        assertNotEquals("", pref().getString("adBlockedTime", ""));

        // the stored time parses: a viewer opened within the block hours shows the button again
        WallpaperActivity next = openViewer();
        assertEquals(View.VISIBLE, next.adOverButton.getVisibility());
        next.adOverButton.performClick();
        // The button's tap is reported to the server as an ad log entry, which arrives
        // asynchronously.
        idleUntil(() -> server.log("ad").size() == 1);
        assertEquals(1, server.log("ad").size());

        // The random screen counts its own opens: its first banner leaves the button hidden even
        // though a block time is already stored.
        RandomWallpaperActivity random = Robolectric.buildActivity(RandomWallpaperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        openBanner(random);
        assertEquals(View.GONE, random.adOverButton.getVisibility());
        openBanner(random);
        assertEquals(View.VISIBLE, random.adOverButton.getVisibility());
    }

    @Test
    public void theButtonIsHiddenAndTheTimeClearedOnceTheBlockHoursHavePassed() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long hour = 3600_000L;
        // The stored time is one minute short of six hours ago, inside the block, so the button
        // shows and the stored time is kept.
        String lessThanSix = format.format(new Date(System.currentTimeMillis() - 6 * hour + 60_000));
        pref().edit().putString("adBlockedTime", lessThanSix).commit();
        assertEquals(View.VISIBLE, openViewer().adOverButton.getVisibility());
        assertEquals(lessThanSix, pref().getString("adBlockedTime", ""));

        // The stored time is six hours ago, slightly more by the time the viewer checks, so the
        // block has passed. The button hides and the time is cleared.
        pref().edit().putString("adBlockedTime", format.format(new Date(System.currentTimeMillis() - 6 * hour))).commit();
        assertEquals(View.GONE, openViewer().adOverButton.getVisibility());
        assertEquals("", pref().getString("adBlockedTime", ""));
    }
}
