/*
 * Drives the home screen's newest and top-rated wallpaper grids through the helpers inherited from
 * ServerTest. openHome waits for the pager, grid picks a list fragment by its type, cell scrolls a
 * position into view, and requestedUrl reads which image Glide was asked to load. The tests check
 * paging as the list end is reached, cell reuse, the intent a tapped cell sends, and how cells lay
 * out ads, counts and the new tag. Adapter positions include ad slots, so each wallpaper index is
 * found by subtracting the ad slots before its position.
 */
package app.wallpaper.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.model.Wallpaper;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.view.activities.MainActivity;
import in.talvoro.msl.pictura.view.activities.WallpaperActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest extends ServerTest {

    /**
     * Searches the attached fragments for the list whose type field matches. Failing with an
     * AssertionError names the missing grid, instead of letting a null surface later.
     */
    private static WallpaperListFragment grid(MainActivity main, String type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpaperListFragment && ((WallpaperListFragment) fragment).type.equals(type)) {
                return (WallpaperListFragment) fragment;
            }
        }
        throw new AssertionError("no " + type + " grid");
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextAndAShortPageEndsPaging() {
        // The first page holds 50 wallpapers, with an ad slot at every nonzero multiple of 5 up to
        // 60. Those 12 slots make 62 positions.
        WallpaperListFragment recent = grid(openHome(), "recent");
        assertEquals(62, recent.adapter.getItemCount());

        recent.recyclerView.scrollToPosition(61);
        // Scrolling to the last position is what triggers the next page. idleUntil gives up
        // silently after 10 s, so the count assertion that follows is what fails if the page never
        // arrives.
        idleUntil(() -> recent.page == 3);
        assertEquals(124, recent.adapter.getItemCount());
        assertFalse(recent.endReached);

        recent.recyclerView.scrollToPosition(123);
        idleUntil(() -> recent.page == 4);
        // A short page of 20 brings the list to 120 wallpapers. Adding 29 ad slots (5 through 145)
        // gives 149 positions, and endReached is set.
        assertEquals(149, recent.adapter.getItemCount());
        assertTrue(recent.endReached);

        // the last row shows the last wallpaper
        Wallpaper last = recent.wallpapers.get(119);
        // Position 148 has 29 ad slots before it, so 148 - 29 = 119, the index of the last
        // wallpaper.
        assertEquals("http://wallpapers.example/uploads/" + last.getCategory() + "/" + last.getWallpaperId() + "_t.jpg",
                requestedUrl(cell(recent.recyclerView, 148).findViewById(R.id.image_view)));
        // A second of idling gives any extra request time to answer. loading must then be false
        // and page still 4, so no fetch follows the end.
        settle();
        assertFalse(recent.loading);
        assertEquals(4, recent.page);
    }

    @Test
    public void aCellScrolledOffAndBackStillShowsItsWallpaper() {
        WallpaperListFragment recent = grid(openHome(), "recent");
        Object first = requestedUrl(cell(recent.recyclerView, 0).findViewById(R.id.image_view));
        // a row scrolled just off screen comes back from the view cache, without a new bind
        recent.recyclerView.scrollBy(0, 300);
        // Waiting until position 0 has no view holder makes sure the row really left the screen
        // before it is scrolled back.
        idleUntil(() -> recent.recyclerView.findViewHolderForAdapterPosition(0) == null);
        recent.recyclerView.scrollBy(0, -300);
        idleUntil(() -> recent.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(first, requestedUrl(recent.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view)));
    }

    @Test
    public void aTapOpensTheViewerWithTheListPositionPageTypeAndCategory() {
        MainActivity main = openHome();
        WallpaperListFragment topRated = grid(main, "top_rated");
        // Position 7 has one ad slot (5) before it, so the tap should carry list position 6.
        cell(topRated.recyclerView, 7).findViewById(R.id.image_view).performClick();

        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), viewer.getComponent().getClassName());
        List<Wallpaper> wallpapers = viewer.getExtras().getParcelableArrayList("wallpapers");
        // Only the first loaded page of 50 is passed, with the page value 2 the grid holds after
        // it. A non-category list sends an empty category.
        assertEquals(50, wallpapers.size());
        assertEquals(6, viewer.getExtras().getInt("position"));
        assertEquals(2, viewer.getExtras().getInt("currentPage"));
        assertEquals("top_rated", viewer.getExtras().getString("type"));
        assertEquals("", viewer.getExtras().getString("category"));
    }

    @Test
    public void cellsShowAdsEveryFifthSlotCountsAndTheNewTagForTheRecentDates() {
        WallpaperListFragment recent = grid(openHome(), "recent");
        List<Wallpaper> wallpapers = recent.wallpapers;

        // Position 10 is an ad slot: its image view is gone, and the ad layout is invisible, so it
        // takes space but is not drawn.
        View ad = cell(recent.recyclerView, 10);
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.native_ad_layout_3).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.image_view).getVisibility());

        // position 11 has two ad slots before it: wallpaper 9
        View cell = cell(recent.recyclerView, 11);
        Wallpaper wallpaper = wallpapers.get(9);
        assertEquals("http://wallpapers.example/uploads/" + wallpaper.getCategory() + "/" + wallpaper.getWallpaperId() + "_t.jpg",
                requestedUrl(cell.findViewById(R.id.image_view)));
        assertEquals(View.GONE, cell.findViewById(R.id.native_ad_layout_3).getVisibility());
        // The view count is shown exactly as the wallpaper's string field.
        assertEquals(wallpaper.getViewCount(), ((TextView) cell.findViewById(R.id.view_count_tx)).getText().toString());
        // Wallpaper 9 falls within the three recent dates the home screen stored, so its new tag
        // shows.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.newTag_iv).getVisibility());

        // top-rated counts show above 50 only: position 12 shows wallpaper 10, position 9 wallpaper 8
        assertEquals(90, wallpapers.get(10).getTopRated());
        // 90 is above the threshold, so the top-rated count text shows.
        assertEquals("90", ((TextView) cell(recent.recyclerView, 12).findViewById(R.id.top_rate_count_tx)).getText().toString());
        assertEquals(View.VISIBLE, cell(recent.recyclerView, 12).findViewById(R.id.top_rate_count_tx).getVisibility());
        // Wallpaper 8 sits at position 9, after one ad slot; its rating of 20 leaves the count
        // view gone.
        assertEquals(20, wallpapers.get(8).getTopRated());
        assertEquals(View.GONE, cell(recent.recyclerView, 9).findViewById(R.id.top_rate_count_tx).getVisibility());

        // wallpapers 0 to 29 are from the three stored dates; 30 (position 37) is older
        assertEquals("2018-05-09", wallpapers.get(30).getDate().substring(0, 10));
        // Position 37 has seven ad slots (5 to 35) before it, hence wallpaper 30, the first one
        // older than the stored dates. Its tag is gone.
        assertEquals(View.GONE, cell(recent.recyclerView, 37).findViewById(R.id.newTag_iv).getVisibility());
    }
}
