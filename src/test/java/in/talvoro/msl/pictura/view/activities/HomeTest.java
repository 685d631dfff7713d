/*
 * Exercises MainActivity: the drawer images and recent dates filled from the index page, tab and
 * drawer navigation with tab logging on the server, and refresh. It also covers the back button
 * (drawer first, then a double press) and a start without network. Most tests begin with openHome,
 * which waits until the index answer has given the pager an adapter. server.log reads back what
 * the app reported.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    @Test
    public void indexPageFillsTheDrawerAndStoresTheThreeRecentDates() {
        // Two downloads and one favourite are stored locally first. The drawer is expected to show
        // the later download (1011) and the favourite.
        WallpaperCountDatabase db = new WallpaperCountDatabase(RuntimeEnvironment.getApplication());
        db.addWallpaper("http://media.example/pictura/uploads/Nature/1001_t.jpg", "download", "1001");
        db.addWallpaper("http://media.example/pictura/uploads/Space/1011_t.jpg", "download", "1011");
        db.addWallpaper("http://media.example/pictura/uploads/Nature/1020_t.jpg", "favourite", "1020");
        MainActivity main = openHome();
        // The random drawer image is only checked after the test waits for it to be requested.
        idleUntil(() -> requestedUrl(main.randomNavIv) != null);

        assertEquals("http://images.example/gallery/uploads/Nature/1120_t.jpg", requestedUrl(main.newNavIv));
        assertEquals("http://images.example/gallery/uploads/Animals/1103_t.jpg", requestedUrl(main.popularNavIv));
        // The random image varies, so only its URL prefix is checked.
        assertTrue(String.valueOf(requestedUrl(main.randomNavIv)).startsWith("http://images.example/gallery/uploads/"));
        assertEquals("http://media.example/pictura/uploads/Space/1011_t.jpg", requestedUrl(main.myDownloadsNavIv));
        assertEquals("http://media.example/pictura/uploads/Nature/1020_t.jpg", requestedUrl(main.myFavouriteNavIv));
        assertEquals(3, main.viewPager.getAdapter().getCount());

        SharedPreferences pref = main.getSharedPreferences("pref", 0);
        // The index page's three most recent dates are stored newest first, under recentDate_1 to
        // recentDate_3.
        assertEquals("2018-05-12", pref.getString("recentDate_1", ""));
        assertEquals("2018-05-11", pref.getString("recentDate_2", ""));
        assertEquals("2018-05-10", pref.getString("recentDate_3", ""));
    }

    @Test
    public void tabsAndDrawerEntriesMoveThePagerAndRefreshStaysOnTheShownTab() {
        MainActivity main = openHome();
        main.tabLayout.getTabAt(1).select();
        assertEquals(1, main.viewPager.getCurrentItem());
        // Drawer entries move the pager like tabs do: categories to page 2, popular to page 1.
        main.findViewById(R.id.categories_nav_layout).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        main.findViewById(R.id.popular_nav_layout).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        // each page shown is logged as the selected tab
        idleUntil(() -> loggedTabs().containsAll(Arrays.asList("Top Rated", "Categories")));
        assertTrue(loggedTabs().containsAll(Arrays.asList("Top Rated", "Categories")));
        // a tab log that fails leaves the shown lists in place
        PagerAdapter shown = main.viewPager.getAdapter();
        // With the proxy on port 1 the tab log request fails. The pager must keep the same adapter
        // rather than being rebuilt or cleared.
        whileServerUnreachable(() -> {
            main.tabLayout.getTabAt(0).select();
            settle();
        });
        assertSame(shown, main.viewPager.getAdapter());
        // Switching back to tab 1 checks the refresh below against a tab other than the first.
        main.tabLayout.getTabAt(1).select();

        PagerAdapter before = main.viewPager.getAdapter();
        new MainSwipeRefreshListener(main).onRefresh();
        // Refresh builds a new adapter once the index answers. The current item and currentTab
        // must both still be 1.
        idleUntil(() -> main.viewPager.getAdapter() != before);
        assertNotSame(before, main.viewPager.getAdapter());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, main.currentTab);
    }

    /**
     * Collects the tab value of each entry the server logged under tab.
     */
    private static List<String> loggedTabs() {
        List<String> tabs = new ArrayList<>();
        for (Map<String, String> entry : server.log("tab")) {
            tabs.add(entry.get("tab"));
        }
        return tabs;
    }

    @Test
    public void backClosesTheDrawerThenAsksForASecondPress() {
        MainActivity main = openHome();
        // The drawer opens without animation, but closing animates. The loop below steps 100
        // frames of 16 ms, calling computeScroll each time, so the close finishes.
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));

        // With the drawer closed, the first back press only shows the toast.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 s pass, longer than the press window, so the next back press counts as a new first
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyTheToastShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity shows the toast and never sets up its pager.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(main.viewPager);
        // Without the pager, one back press finishes at once, with no second-press prompt.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
