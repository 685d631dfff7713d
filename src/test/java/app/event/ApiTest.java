/*
 * Robolectric tests of the API classes against a test server. Each test starts a call, waits until
 * its callback has stored a result, and checks what arrived. Home stands in for the home screen as
 * a Context wrapping the application. Pages is a Fragment that routes both list callbacks into one
 * field, so load() can clear it, run a call and wait for the next page. As these tests see it, the
 * server holds 120 wallpapers with ids 1001 to 1120, 50 to a page.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;

import app.model.PreferenceStore;
import app.model.Wallpaper;

import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTest {

    static class Home extends ContextWrapper implements HomeApi.HomeCallback {
        List<Wallpaper> recent, topRated;
        JSONArray categories, categoryTopRated;

        Home() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * All four fields are set in one call, so a non-null recent means the whole answer has
         * arrived.
         */
        @Override
        public void onHomeData(List<Wallpaper> recentList, List<Wallpaper> topRatedList, JSONArray recentKeywords, JSONArray topKeywords) {
            recent = recentList;
            topRated = topRatedList;
            categories = recentKeywords;
            categoryTopRated = topKeywords;
        }
    }

    public static class Pages extends Fragment implements RecentWallpaperApi.RecentWallpaperCallback, WallpaperListApi.WallpaperListCallback {
        List<Wallpaper> page;

        @Override
        public void onRecentLoaded(List<Wallpaper> recentWallpaperList) {
            page = recentWallpaperList;
        }

        @Override
        public void onWallpapersLoaded(List<Wallpaper> wallpapers) {
            page = wallpapers;
        }
    }

    private static List<Wallpaper> load(Pages pages, Runnable call) {
        // Clearing the field first means a stale page from the previous call cannot satisfy the
        // wait.
        pages.page = null;
        call.run();
        idleUntil(() -> pages.page != null);
        return pages.page;
    }

    @Test
    public void indexPageReachesHomeAsFourFilledLists() throws Exception {
        Home home = new Home();
        new HomeApi(home).loadIndexPage(1);
        idleUntil(() -> home.recent != null);

        assertEquals(50, home.recent.size());
        // Recent lists run by descending id, so page 1 starts at 1120.
        assertEquals("1120", home.recent.get(0).getWallpaperId());
        assertEquals(50, home.topRated.size());
        assertEquals(100, home.topRated.get(0).getTopRated());
        assertEquals(4, home.categories.length());
        assertEquals("Abstract", home.categoryTopRated.getJSONObject(0).getString("Category"));
        assertEquals("1004", home.categoryTopRated.getJSONObject(0).getJSONObject("Wallpaper").getString("ID"));
    }

    @Test
    public void failedIndexCallGivesFourEmptyLists() {
        Home home = new Home();
        whileServerUnreachable(() -> {
            new HomeApi(home).loadIndexPage(1);
            idleUntil(() -> home.recent != null);
        });
        // A failed call still calls back, with empty lists and arrays rather than nulls, so
        // callers need no null checks.
        assertTrue(home.recent.isEmpty());
        assertTrue(home.topRated.isEmpty());
        assertEquals(0, home.categories.length());
        assertEquals(0, home.categoryTopRated.length());
    }

    @Test
    public void listPagesHoldFiftyAndTheLastOneIsShort() {
        Pages pages = new Pages();
        RecentWallpaperApi recent = new RecentWallpaperApi(pages);
        WallpaperListApi list = new WallpaperListApi(pages);

        List<Wallpaper> second = load(pages, () -> recent.loadMoreRecent(2));
        assertEquals(50, second.size());
        // 1120 - 50 = 1070, so page 2 starts 50 ids below page 1. Page 3 holds the remaining 20 of
        // the 120, and page 4 is empty.
        assertEquals("1070", second.get(0).getWallpaperId());
        assertEquals(20, load(pages, () -> recent.loadMoreRecent(3)).size());
        assertEquals(0, load(pages, () -> recent.loadMoreRecent(4)).size());
        // Top-rated lists page the same way in both API classes: page 3 holds the last 20.
        assertEquals(20, load(pages, () -> recent.loadTopRated(3)).size());

        assertEquals(50, load(pages, () -> list.loadTopRated(1)).size());
        assertEquals(20, load(pages, () -> list.loadTopRatedPage(3)).size());
        // Nature holds 60 wallpapers in these answers: 50 on page 1 and 10 on page 2, each tagged
        // with its category.
        assertEquals(50, load(pages, () -> list.loadByCategory("Nature", 1)).size());
        List<Wallpaper> nature = load(pages, () -> list.loadByCategory("Nature", 2));
        assertEquals(10, nature.size());
        for (Wallpaper wallpaper : nature) {
            assertEquals("Nature", wallpaper.getCategory());
        }
    }

    @Test
    public void randomWallpaperIsOneOfTheServers() {
        Wallpaper[] random = new Wallpaper[1];
        new RandomWallpaperApi(wallpaper -> random[0] = wallpaper).loadRandomWallpaper();
        idleUntil(() -> random[0] != null);
        int id = Integer.parseInt(random[0].getWallpaperId());
        assertTrue(id >= 1001 && id <= 1120);
        assertNotNull(random[0].getCategory());
        // an empty answer reports no wallpaper
        new RandomWallpaperApi(wallpaper -> random[0] = wallpaper).onResult("getRandomWallpaper", false, "[]");
        assertNull(random[0]);
    }

    @Test
    public void countsAndLogsReachTheServerUnderOneUserId() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperCountApi api = new WallpaperCountApi();
        api.incrementCount("save", "1050");
        api.saveViewLog(context, "1050");
        api.setWallpaperCount(context, "1051");
        // The wait checks all three server records, not just the first to appear.
        idleUntil(() -> server.count("1050", "save") == 1 && server.log("view").size() == 1 && server.log("set_wallpaper").size() == 1);

        assertEquals(1, server.count("1050", "save"));
        // The user id stored once as RANDOM_NUMBER is the one both logs carry, so view and
        // set-wallpaper events are tied to the same user.
        String user = PreferenceStore.getValue(context, "RANDOM_NUMBER");
        assertEquals(user, server.log("view").get(0).get("user"));
        assertEquals("1050", server.log("view").get(0).get("id"));
        assertEquals(user, server.log("set_wallpaper").get(0).get("user"));
        assertEquals("1051", server.log("set_wallpaper").get(0).get("id"));
    }

    @Test
    public void configSetsTheAdSettingsAndAGarbledAnswerLeavesThem() {
        ConfigApi config = new ConfigApi(RuntimeEnvironment.getApplication());
        // Clearing the banner id first makes the wait detect this load's answer, not a value left
        // by an earlier test.
        AppUtils.admobBannerId = null;
        config.loadConfig();
        idleUntil(() -> AppUtils.admobBannerId != null);

        assertNotNull(AppUtils.admobAppId);
        assertNotNull(AppUtils.admobTenthImageInterstitialId);
        assertNotNull(AppUtils.admobEveryFiveDownloadVideoId);
        assertTrue(AppUtils.inmobiNativeGridId > 0);
        assertTrue(AppUtils.inmobiEveryFiveDownloadVideoId > 0);
        assertEquals(6, AppUtils.adClickBlockTimeHour);

        String banner = AppUtils.admobBannerId;
        // A garbled answer is handed straight to onResult; the ad settings must keep their
        // previous values rather than being cleared.
        config.onResult("loadConfig", false, "bm90IGEgY29uZmlnIGFuc3dlcg==$16");
        assertEquals(banner, AppUtils.admobBannerId);
        assertEquals(6, AppUtils.adClickBlockTimeHour);
    }
}
