/*
 * Drives RandomWallpaperActivity and the screens reached from it under Robolectric, using the
 * server inherited from ServerTest, whose per-kind logs and per-wallpaper counts the tests read
 * back. A random wallpaper is followed from thumbnail to full image, then through refresh and
 * favourite toggling. A wallpaper handed in as the "pictura" extra is followed through category,
 * download with its permission dialog, and back. A link opened on MainActivity is followed into
 * WallpaperActivity. Server counts are read before an action and compared after it, so counts left
 * by earlier loads do not matter.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.model.PreferenceStore;
import app.model.Wallpaper;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RandomWallpaperTest extends ServerTest {

    @Test
    public void theDrawersRandomWallpaperLoadsThumbnailThenFullImageAndRefreshLoadsAnother() {
        RandomWallpaperActivity activity = Robolectric.buildActivity(RandomWallpaperActivity.class).setup().get();
        // The thumbnail view turning GONE is taken as the sign that the full image has arrived;
        // the category and URL read below rely on that load having finished.
        idleUntil(() -> activity.thumbWallpaperImageView.getVisibility() == View.GONE);

        // The full-size URL must sit under the category the screen shows and end in digits
        // followed directly by .jpg, so a thumbnail URL with a suffix such as _t would not match.
        String category = ((TextView) activity.findViewById(R.id.category_tx)).getText().toString();
        String full = String.valueOf(requestedUrl(activity.wallpaperImageView));
        assertTrue(full, full.matches("http://images.example/pictura/uploads/" + category + "/\\d+\\.jpg"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // This first press favourites the first random wallpaper, which is why the favourite table
        // holds 2 rows once the next wallpaper is added below.
        activity.findViewById(R.id.favourite_ib).performClick();
        // The view log size is taken before refresh, so exactly one more entry proves that refresh
        // loaded one new wallpaper, whatever was logged earlier.
        int views = server.log("view").size();
        activity.findViewById(R.id.refresh_bt).performClick();
        idleUntil(() -> server.log("view").size() == views + 1);
        assertEquals(views + 1, server.log("view").size());

        // the new wallpaper is not a favourite yet: the first press adds it
        activity.findViewById(R.id.favourite_ib).performClick();
        assertEquals("Favourite Added!", ShadowToast.getTextOfLatestToast());
        // One row comes from the press before refresh and one from this press; after the removal
        // below, only the earlier row is left, giving 1.
        assertEquals(2, new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").size());
        // a second press removes it again
        activity.findViewById(R.id.favourite_ib).performClick();
        assertEquals("Favourite Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").size());
    }

    @Test
    public void beforeAWallpaperHasLoadedItsButtonsDoNothing() {
        // Both permissions are granted first so that download and set-wallpaper cannot stop at a
        // permission request; a click that did nothing is then what the asserts see.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        RandomWallpaperActivity[] opened = new RandomWallpaperActivity[1];
        // The activity is created and settled inside whileServerUnreachable, so no wallpaper is on
        // screen when the buttons are pressed.
        whileServerUnreachable(() -> {
            opened[0] = Robolectric.buildActivity(RandomWallpaperActivity.class).setup().get();
            settle();
        });
        RandomWallpaperActivity activity = opened[0];
        // A started activity or a new favourite row from any of these five clicks would fail the
        // two asserts below.
        for (int id : new int[]{R.id.favourite_ib, R.id.download_ib, R.id.share_ib, R.id.set_wallpaper_bt, R.id.category_tx}) {
            activity.findViewById(id).performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").size());
    }

    @Test
    public void aWallpaperTheServerLacksIsNeitherSavedNorSet() {
        // The wallpaper is given ID 9050, one the server lacks, while its category stays as it
        // was, so only the ID can make the requests fail.
        Wallpaper missing = wallpaper(70);
        missing.setWallpaperId("9050");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomWallpaperActivity.class).putExtra("pictura", missing);
        RandomWallpaperActivity activity = Robolectric.buildActivity(RandomWallpaperActivity.class, intent).setup().get();
        // Permissions are granted after setup but before any click, so neither click stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        settle();

        activity.findViewById(R.id.download_ib).performClick();
        // Waiting only for the toast to differ from "Downloading..." lets the assert check which
        // toast replaced it.
        idleUntil(() -> !"Downloading...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        // Saved files are named DCIM/Pictura/ plus category plus ID plus .jpg, with no separator.
        // The icon staying cloudoutlinr, rather than the downloaded cloudoutlinrclikd seen in
        // WallpaperViewerTest, shows that nothing was recorded.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Pictura/" + missing.getCategory() + "9050.jpg").exists());
        assertEquals(R.drawable.cloudoutlinr, shadowOf(activity.downloadButton.getDrawable()).getCreatedFromResId());

        // The download's error toast is cleared so that the non-null wait below can only end on a
        // toast from set-wallpaper.
        ShadowToast.reset();
        activity.findViewById(R.id.set_wallpaper_bt).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkedWallpaperShowsWithoutRefreshDownloadsAndBackGoesHome() {
        // The view count for this ID is read before the activity opens, so the +1 expected later
        // is the view this screen logs.
        Wallpaper linked = wallpaper(70);
        int views = server.count(linked.getWallpaperId(), "view");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomWallpaperActivity.class).putExtra("pictura", linked);
        RandomWallpaperActivity activity = Robolectric.buildActivity(RandomWallpaperActivity.class, intent).setup().get();
        assertEquals(linked.getCategory(), ((TextView) activity.findViewById(R.id.category_tx)).getText().toString());
        // Refresh is hidden when the activity is given a wallpaper in the "pictura" extra; in the
        // random case above it was pressed.
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_bt).getVisibility());
        activity.findViewById(R.id.category_tx).performClick();
        assertEquals(linked.getCategory(), shadowOf(activity).getNextStartedActivity().getStringExtra("category"));

        // denied, then allowed from the dialog: the grant for that request downloads
        activity.findViewById(R.id.download_ib).performClick();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(200, write, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.okBT).performClick();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        activity.onRequestPermissionsResult(requestCode, write, new int[]{PackageManager.PERMISSION_GRANTED});
        String id = linked.getWallpaperId();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Pictura/" + linked.getCategory() + id + ".jpg");
        // The wait needs both a non-empty file and a hidden progress bar before the counters, the
        // download row and the server view count are checked.
        idleUntil(() -> saved.length() > 0 && activity.progressBar.getVisibility() == View.GONE);
        assertTrue(saved.length() > 0);
        assertEquals("1", PreferenceStore.getValue(activity, "DownloadCount"));
        assertEquals(id, new WallpaperCountDatabase(activity).queryWallpapersByType("download").get(0).get("WALLPAPER_ID"));
        assertEquals(views + 1, server.count(id, "view"));

        // Back starts MainActivity and finishes this activity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkOpenedOnTheHomeScreenShowsThatWallpaperInTheViewer() {
        // The link carries the wallpaper's fields as query parameters, with Date URL-encoded. Its
        // ID parameter, 1050, is what the viewer ends up showing.
        Uri link = Uri.parse("http://link.example/1050?ID=1050&Category=Nature&Date=2018-05-07%2010%3A00%3A00&Tags=lake"
                + "&Favourite_count=3&Hide=0&Like_count=4&Premium=0&Save_count=5&View_count=6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // MainActivity's start of the viewer is awaited as a queued activity before the intent is
        // taken.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent viewerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), viewerIntent.getComponent().getClassName());

        WallpaperActivity viewer = Robolectric.buildActivity(WallpaperActivity.class, viewerIntent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.container);
        // The viewer gets a one-item list built from the link alone: one page, category Nature, ID
        // 1050.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Nature", ((TextView) pager.getChildAt(0).findViewById(R.id.category_tx)).getText().toString());
        List<Wallpaper> shown = viewer.wallpapers;
        assertEquals("1050", shown.get(0).getWallpaperId());
    }

    @Test
    public void fullViewForceUpdateAndNoNetworkScreensShowTheirContent() {
        String url = "http://images.example/pictura/uploads/Nature/1120.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperFullViewActivity.class).putExtra("Image_URL", url);
        WallpaperFullViewActivity fullView = Robolectric.buildActivity(WallpaperFullViewActivity.class, intent).setup().get();
        // The full view loads exactly the URL given in the Image_URL extra, and its back button
        // finishes it.
        assertEquals(url, requestedUrl(fullView.findViewById(R.id.full_view_image_iv)));
        fullView.findViewById(R.id.back_ib).performClick();
        assertTrue(fullView.isFinishing());

        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        assertEquals(update.getString(R.string.force_update), screenText(update));
        NoNetworkConncetionActivity offline = Robolectric.buildActivity(NoNetworkConncetionActivity.class).setup().get();
        assertEquals("No internet connection!", screenText(offline));
    }

    /**
     * Reads the root of the activity's content layout as a TextView. A screen whose layout root is
     * anything else throws ClassCastException here, so this only fits single-TextView screens like
     * these two.
     */
    private static String screenText(android.app.Activity activity) {
        return ((TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
