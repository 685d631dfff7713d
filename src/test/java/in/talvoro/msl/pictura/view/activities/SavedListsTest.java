/*
 * Checks the saved-wallpaper lists reached from MainActivity's navigation. Download rows written
 * through main.dbHelper reach LocalDBActivity as a URL list, in insertion order, in the
 * "image_url" extra, and a grid tap opens the full view. The favourite entry with no rows stored
 * only shows a toast.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedListsTest extends ServerTest {

    @Test
    public void storedDownloadsOpenInAGridWithAdSlotsAndATapShowsTheFullView() {
        MainActivity main = openHome();
        List<String> urls = new ArrayList<>();
        // Fourteen download rows, IDs 1101 to 1114, each with its thumbnail URL; urls keeps them
        // in the same order for the extra and grid checks.
        for (int id = 1101; id <= 1114; id++) {
            urls.add("http://media.example/pictura/uploads/Nature/" + id + "_t.jpg");
            main.dbHelper.addWallpaper(urls.get(urls.size() - 1), "download", String.valueOf(id));
        }
        main.findViewById(R.id.my_downloads_nav_layout).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalDBActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("download", intent.getStringExtra("category"));
        assertEquals(urls, intent.getStringArrayListExtra("image_url"));

        LocalDBActivity saved = Robolectric.buildActivity(LocalDBActivity.class, intent).setup().get();
        RecyclerView grid = saved.findViewById(R.id.recyclerView);
        // 17 cells for 14 wallpapers means three cells hold no wallpaper. Cell 5 is one of them,
        // with its image view GONE, so wallpaper 5 moves to cell 6 and the last wallpaper, index
        // 13, lands in cell 16.
        assertEquals(17, grid.getAdapter().getItemCount());
        assertEquals(urls.get(4), requestedUrl(cell(grid, 4).findViewById(R.id.image_view)));
        assertEquals(View.GONE, cell(grid, 5).findViewById(R.id.image_view).getVisibility());
        assertEquals(urls.get(5), requestedUrl(cell(grid, 6).findViewById(R.id.image_view)));
        // the last row shows the last saved wallpaper, and a tap opens it in the full view
        View last = cell(grid, 16).findViewById(R.id.image_view);
        assertEquals(urls.get(13), requestedUrl(last));
        last.performClick();
        Intent fullView = shadowOf(saved).getNextStartedActivity();
        assertEquals(WallpaperFullViewActivity.class.getName(), fullView.getComponent().getClassName());
        assertEquals(urls.get(13), fullView.getStringExtra("Image_URL"));
    }

    @Test
    public void withNoFavouritesOnlyTheToastShows() {
        MainActivity main = openHome();
        main.findViewById(R.id.my_favourite_nav_layout).performClick();

        // With no favourite rows, the nav click shows this toast and starts nothing.
        assertEquals("No Favourites Available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
