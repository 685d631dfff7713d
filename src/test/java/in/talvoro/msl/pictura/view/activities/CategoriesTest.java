/*
 * Follows a tap on a category in the home screen's categories list into CategoriesActivity. It
 * then pages through that category's grid until a short page marks the last one.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.wallpaper.grid.CategoriesFragment;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends ServerTest {

    @Test
    public void aCategoryTapOpensItsWallpapersWhichPageOn() {
        MainActivity main = openHome();
        RecyclerView categories = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoriesFragment) {
                categories = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        assertEquals(4, categories.getAdapter().getItemCount());
        // Child 2 is the third row laid out on screen; the test expects Nature there.
        View nature = categories.getChildAt(2);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.category_tx)).getText().toString());
        nature.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nature", intent.getStringExtra("category"));

        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // currentPage reads 2 once the first page has loaded. 62 positions are 50 wallpapers plus
        // ad slots at 5, 10 and on to 60.
        idleUntil(() -> activity.currentPage == 2);
        assertEquals(62, grid.getAdapter().getItemCount());
        assertFalse(activity.isLastPage);

        grid.scrollToPosition(61);
        idleUntil(() -> activity.currentPage == 3);
        // A page of 10 brings the list to 60 wallpapers plus 14 ad slots (5 to 70), 74 positions,
        // and marks the last page.
        assertEquals(74, grid.getAdapter().getItemCount());
        assertTrue(activity.isLastPage);

        // the last row shows Nature's last wallpaper
        String last = String.valueOf(requestedUrl(cell(grid, 73).findViewById(R.id.image_view)));
        // Position 73 minus its 14 ad slots is wallpaper 59. Passing the URL as the message shows
        // it if the check fails.
        assertTrue(last, last.endsWith("/Nature/1002_t.jpg"));
        // After a second of idling no further load may be in flight, and the page counter must not
        // have moved.
        settle();
        assertFalse(activity.isLoading);
        assertEquals(3, activity.currentPage);
    }
}
