/*
 * Drives WallpaperActivity, the paged viewer, under Robolectric, using the server from ServerTest.
 * Each test opens it through viewerIntent at a position; position 0 shows ID 1120 and each later
 * one is one less, so 1 is 1119, 2 is 1118 and 48 is 1072. Paging is checked by the list growing
 * to 100 on reaching position 49 and to 120 on reaching 99, where lastPage is set. Other tests
 * cover download with its permission dialog, DownloadCount and rewarded-ad gate; favourite and
 * set-wallpaper with a shadowed WallpaperManager; an unknown ID; sharing; and hiding the controls.
 * Results are checked both in server counts and in WallpaperCountDatabase.
 */
package in.talvoro.msl.pictura.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import app.model.PreferenceStore;
import app.model.Wallpaper;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperViewerTest extends ServerTest {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so the
     * manager could not even load: this one keeps the bitmap handed to it.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerShadow {
        /**
         * Holds the bitmap from the last setBitmap call; it is static, so the test reads it
         * straight from the class after the set-wallpaper toast.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            return 1;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            return 0;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 0;
        }

        @Implementation
        protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        }
    }

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static WallpaperActivity openViewer(int position) {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, viewerIntent(position)).setup().get();
        settle();
        return activity;
    }

    /**
     * Reads the drawable resource an ImageButton was built from; a view that is not an ImageButton
     * throws ClassCastException.
     */
    private static int drawableOf(View button) {
        return shadowOf(((android.widget.ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesCountViewsAndLoadTheNextPageOnceAtTheEnd() {
        WallpaperActivity activity = openViewer(48);
        assertEquals(48, activity.findViewById(R.id.container) instanceof android.support.v4.view.ViewPager
                ? ((android.support.v4.view.ViewPager) activity.findViewById(R.id.container)).getCurrentItem() : -1);
        // Opening at position 48 counts exactly one view for 1072.
        idleUntil(() -> server.count("1072", "view") == 1);
        assertEquals(1, server.count("1072", "view"));
        // an ad click's log, answered or not, leaves the list and its paging alone
        whileServerUnreachable(() -> {
            activity.findViewById(R.id.adOverBT).performClick();
            settle();
        });
        assertFalse(activity.lastPage);

        // 1071 is stored as downloaded before the pager reaches it, so its icon must show the
        // downloaded cloudoutlinrclikd once it is current.
        new WallpaperCountDatabase(activity).addWallpaper("http://media.example/pictura/uploads/Abstract/1071_t.jpg", "download", "1071");
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(49, false);
        // Reaching position 49 grows the list to 100. If currentPage is not then 3, the assert
        // message prints the size and loadingMore.
        idleUntil(() -> activity.wallpapers.size() == 100);
        assertEquals(1, server.count("1071", "view"));
        assertEquals(R.drawable.cloudoutlinrclikd, drawableOf(activity.downloadButton));
        assertEquals("size " + activity.wallpapers.size() + " loading " + activity.loadingMore, 3, activity.currentPage);

        // At 99, the last of 100, the next load adds only 20, to 120, and sets lastPage. Moving to
        // the new last item, 119, fetches nothing more, which the size of 120 after settling
        // proves. Its icon is back to cloudoutlinr, since that wallpaper is not stored.
        pager.setCurrentItem(99, false);
        idleUntil(() -> activity.wallpapers.size() == 120);
        assertTrue(activity.lastPage);
        pager.setCurrentItem(119, false);
        settle();
        assertEquals(120, activity.wallpapers.size());
        assertEquals(R.drawable.cloudoutlinr, drawableOf(activity.downloadButton));
    }

    @Test
    public void downloadAsksForStorageThenSavesAndCountsUpToTheGate() {
        WallpaperActivity activity = openViewer(0);
        activity.findViewById(R.id.download_ib).performClick();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denying shows the dialog and its okBT dismisses it. Only the later grant for code 200
        // starts the download, whose file name is category plus ID: Nature1120.jpg.
        activity.onRequestPermissionsResult(200, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.okBT).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(200, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Pictura/Nature1120.jpg");
        idleUntil(() -> "Download Completed!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
        assertEquals("1", PreferenceStore.getValue(activity, "DownloadCount"));
        assertEquals("1120", new WallpaperCountDatabase(activity).queryWallpapersByType("download").get(0).get("WALLPAPER_ID"));
        // The save count is awaited; by then the favourite count for 1120 must also be 1, so a
        // download is counted on the server under both types.
        idleUntil(() -> server.count("1120", "save") == 1);
        assertEquals(1, server.count("1120", "favourite"));

        // at a count of 4 the rewarded-ad gate runs; with no ad to show the download goes ahead
        PreferenceStore.saveValue(activity, "DownloadCount", "4");
        activity.findViewById(R.id.download_ib).performClick();
        idleUntil(() -> new WallpaperCountDatabase(activity).queryWallpapersByType("download").size() == 2);
        // After the gated download DownloadCount reads "0", so at 4 the gate resets the counter
        // instead of raising it to 5.
        assertEquals("0", PreferenceStore.getValue(activity, "DownloadCount"));

        // from 3 a download preloads the rewarded ad; when no network has one, the chain ends once
        AppUtils.admobEveryFiveDownloadVideoId = "rewarded-unit";
        PreferenceStore.saveValue(activity, "DownloadCount", "3");
        activity.findViewById(R.id.download_ib).performClick();
        // The main looper is stepped through a fixed 200 tasks rather than run until idle, so a
        // load chain that kept posting would still end the loop. The log count below must then
        // show exactly one failed load.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int failedLoads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RewardedAdManager")) {
            failedLoads += item.msg.startsWith("onRewardedVideoAdFailedToLoad") ? 1 : 0;
        }
        assertEquals(1, failedLoads);
    }

    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void favouriteTogglesAndSetWallpaperHandsTheFullImageOn() {
        // Position 1 shows 1119; each press flips both the icon (likdnclikd liked, lykunclik not)
        // and the favourite row.
        WallpaperActivity activity = openViewer(1);
        View favourite = activity.findViewById(R.id.favourite_ib);
        favourite.performClick();
        assertEquals(R.drawable.likdnclikd, drawableOf(favourite));
        assertEquals("1119", new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").get(0).get("WALLPAPER_ID"));
        favourite.performClick();
        assertEquals(R.drawable.lykunclik, drawableOf(favourite));
        assertEquals(0, new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").size());

        // the flag follows the shown wallpaper: the next one is liked on the first press
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2, false);
        favourite.performClick();
        assertEquals("Favourite Added!", ShadowToast.getTextOfLatestToast());
        assertEquals("1118", new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").get(0).get("WALLPAPER_ID"));
        // A second viewer at position 2 reads 1118's liked state from the database, and removing
        // it there empties the same table the first activity wrote to.
        WallpaperActivity reopened = openViewer(2);
        assertEquals(R.drawable.likdnclikd, drawableOf(reopened.findViewById(R.id.favourite_ib)));
        reopened.findViewById(R.id.favourite_ib).performClick();
        assertEquals("Favourite Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new WallpaperCountDatabase(activity).queryWallpapersByType("favourite").size());

        // Without SET_WALLPAPER the first press only asks for it; the second press, after the
        // grant, sets the wallpaper. The kept bitmap must be 360 wide, and the last set_wallpaper
        // log must name 1118, the page the first viewer still shows.
        activity.findViewById(R.id.set_wallpaper_bt).performClick();
        assertEquals(Manifest.permission.SET_WALLPAPER, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER);
        activity.findViewById(R.id.set_wallpaper_bt).performClick();
        idleUntil(() -> "Wallpaper Set Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(360, WallpaperManagerShadow.wallpaper.getWidth());
        assertEquals("1118", server.log("set_wallpaper").get(server.log("set_wallpaper").size() - 1).get("id"));
    }

    @Test
    public void aWallpaperTheServerLacksIsNeitherSavedNorSet() {
        // The intent's wallpaper list is taken out, its first entry given ID 9120, and put back,
        // so position 0 shows a Nature wallpaper the server lacks.
        Intent intent = viewerIntent(0);
        ArrayList<Wallpaper> wallpapers = intent.getParcelableArrayListExtra("wallpapers");
        wallpapers.get(0).setWallpaperId("9120");
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent.putParcelableArrayListExtra("wallpapers", wallpapers)).setup().get();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, Manifest.permission.SET_WALLPAPER);

        // Download must end in the error toast, with no Nature9120.jpg and the icon still
        // cloudoutlinr. The toast is then cleared so that set-wallpaper's own error toast is the
        // one awaited.
        activity.findViewById(R.id.download_ib).performClick();
        idleUntil(() -> !"Downloading...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Pictura/Nature9120.jpg").exists());
        assertEquals(R.drawable.cloudoutlinr, drawableOf(activity.downloadButton));

        ShadowToast.reset();
        activity.findViewById(R.id.set_wallpaper_bt).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheWallpapersLink() {
        WallpaperActivity activity = openViewer(0);
        activity.findViewById(R.id.share_ib).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("http://link.example/1120?ID=1120&Category=Nature"));
        assertEquals(1, server.count("1120", "share"));
    }

    @Test
    public void fullScreenAndATapOnTheImageHideAndRestoreTheControls() {
        WallpaperActivity activity = openViewer(0);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.container);
        View page = pager.getChildAt(0);
        TextView pageLabel = page.findViewById(R.id.category_tx);

        // Full screen hides the button bar and the page's category label and shows the off button;
        // a tap on the page image brings the bar and label back.
        activity.findViewById(R.id.full_screen_ib).performClick();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_screen_off_ib).getVisibility());
        assertEquals(View.GONE, pageLabel.getVisibility());

        page.findViewById(R.id.wallpaper_iv).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLayout).getVisibility());
        assertEquals(View.VISIBLE, pageLabel.getVisibility());

        // with the controls hidden, back shows them again and stays
        activity.findViewById(R.id.full_screen_ib).performClick();
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLayout).getVisibility());
        assertEquals(R.drawable.fullclickdi, drawableOf(activity.findViewById(R.id.full_screen_ib)));
        assertEquals(View.VISIBLE, pageLabel.getVisibility());

        // The restored label works again: tapping it opens CategoriesActivity for Nature.
        pageLabel.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Nature", category.getStringExtra("category"));

        // a closed viewer no longer answers a tap on a wallpaper
        ActivityController<WallpaperActivity> closed = Robolectric.buildActivity(WallpaperActivity.class, viewerIntent(0)).setup();
        closed.pause().stop().destroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WallpaperClicked"));
        settle();
        assertTrue(closed.get().controlsVisible);
    }
}
