/*
 * Robolectric tests of the native ad slot in the wallpaper grids. The first test opens a category
 * grid and two saved-wallpaper grids with different network fills. It checks that the slot at cell
 * 5 shows the filling network's title, text, button, images, stars and click URL. The second test
 * drives each of the three binders directly with a range of ratings and checks which stars fill.
 * The @After hook turns fills off and clears the test content.
 */
package app.wallpaper.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.ServerTest;
import in.talvoro.msl.pictura.view.activities.CategoriesActivity;
import in.talvoro.msl.pictura.view.activities.LocalDBActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends ServerTest {
    /**
     * The ad layout's five star views, in order from the first star to the fifth.
     */
    private static final int[] STARS = {R.id.ad3_rating_view1, R.id.ad3_rating_view2, R.id.ad3_rating_view3,
            R.id.ad3_rating_view4, R.id.ad3_rating_view5};
    /**
     * Index n is the background used when n stars are filled, and index 0 is the empty star. Every
     * filled star in a row shares one drawable, chosen by the count.
     */
    private static final int[] FILLED = {R.drawable.rating_view_bg, R.drawable.rating_view_1_bg, R.drawable.rating_view_2_bg,
            R.drawable.rating_view_3_bg, R.drawable.rating_view_4_bg, R.drawable.rating_view_5_bg};

    @After
    public void noFill() {
        AppLovinSdk.setTestFill(false);
        AppLovinSdk.setTestNativeContent(null, null, null, null, null, 0, null);
        InMobiSdk.setTestFill(false);
        InMobiNative.setTestContent(null, null, null, null, null, 0, null);
    }

    private static void appLovin(float rating) {
        AppLovinSdk.setTestNativeContent("AL title", "AL text", "Install", "http://ads.example/al_icon.png",
                "http://ads.example/al_image.png", rating, "http://ads.example/al_click");
    }

    private static void inMobi(float rating) throws Exception {
        InMobiNative.setTestContent("IM title", "IM text", "Open", "http://ads.example/im_icon.png", "http://ads.example/im_landing",
                rating, new JSONObject("{\"screenshots\":{\"url\":\"http://ads.example/im_image.png\"}}"));
    }

    /** The star backgrounds of an ad layout, as drawable ids. */
    private static List<Integer> stars(View layout) {
        List<Integer> stars = new ArrayList<>();
        for (int id : STARS) {
            stars.add(shadowOf(layout.findViewById(id).getBackground()).getCreatedFromResId());
        }
        return stars;
    }

    private static List<Integer> stars(int count) {
        // Builds the expected row: for example, stars(3) gives FILLED[3] for the first three and
        // the empty background for the last two.
        List<Integer> stars = new ArrayList<>(Collections.nCopies(5, R.drawable.rating_view_bg));
        for (int i = 0; i < count; i++) {
            stars.set(i, FILLED[count]);
        }
        return stars;
    }

    /** Checks the filled slot's ten views, then that a tap opens the ad's URL. */
    private static void assertAd(Activity activity, RecyclerView grid, String name, String cta, String image, String url) {
        View slot = cell(grid, 5).findViewById(R.id.native_ad_layout_3);
        // The slot turns visible only once an ad has bound, so the check waits for that.
        idleUntil(() -> slot.getVisibility() == View.VISIBLE);
        assertEquals(name + " title", ((TextView) slot.findViewById(R.id.text_1_tv_3)).getText().toString());
        assertEquals(name + " text", ((TextView) slot.findViewById(R.id.text_2_tv_3)).getText().toString());
        assertEquals(cta, ((TextView) slot.findViewById(R.id.install_bt_3)).getText().toString());
        String prefix = "http://ads.example/" + name.toLowerCase();
        assertEquals(prefix + "_icon.png", requestedUrl(slot.findViewById(R.id.logo_iv_3)));
        assertEquals(prefix + image, requestedUrl(slot.findViewById(R.id.main_img_iv_3)));
        // Both fixtures rate between 3 and 4 (3.9 and 3.2), and ratings are truncated, so three
        // stars fill.
        assertEquals(stars(3), stars(slot));
        slot.performClick();
        // The tap must start a VIEW intent on the ad's click or landing URL.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(prefix + url, open.getDataString());
    }

    @Test
    public void adSlotsFillFromAppLovinInTheWallpaperGridAndFromInMobiThenAppLovinInTheSavedGrid() throws Exception {
        // In the category grid, only AppLovin fills.
        AppLovinSdk.setTestFill(true);
        appLovin(3.9f);
        CategoriesActivity category = Robolectric.buildActivity(CategoriesActivity.class,
                new Intent().putExtra("category", "Nature")).setup().get();
        RecyclerView grid = category.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertAd(category, grid, "AL", "Install", "_image.png", "_click");

        InMobiSdk.setTestFill(true);
        inMobi(3.2f);
        // Six saved URLs give the saved grid enough cells to reach the ad slot at cell 5.
        ArrayList<String> urls = new ArrayList<>(Collections.nCopies(6, "http://media.example/pictura/uploads/Nature/1101_t.jpg"));
        Intent saved = new Intent().putExtra("category", "download").putStringArrayListExtra("image_url", urls);
        LocalDBActivity inMobiGrid = Robolectric.buildActivity(LocalDBActivity.class, saved).setup().get();
        assertAd(inMobiGrid, inMobiGrid.findViewById(R.id.recyclerView), "IM", "Open", "_image.png", "_landing");

        // With InMobi off, the same saved grid falls back to AppLovin, whose fill is still on from
        // the start of the test.
        InMobiSdk.setTestFill(false);
        LocalDBActivity fallback = Robolectric.buildActivity(LocalDBActivity.class, saved).setup().get();
        assertAd(fallback, fallback.findViewById(R.id.recyclerView), "AL", "Install", "_image.png", "_click");
    }

    @Test
    public void eachBinderFillsStarsByTheTruncatedRatingAndLeavesThemOutsideZeroToFive() throws Exception {
        Intent saved = new Intent().putExtra("category", "download").putStringArrayListExtra("image_url", new ArrayList<String>());
        Activity activity = Robolectric.buildActivity(LocalDBActivity.class, saved).setup().get();
        WallpaperAdapter grid = new WallpaperAdapter(activity, new ArrayList<>(), "recent", "");
        WallpaperAdapter2 savedGrid = new WallpaperAdapter2(activity, new ArrayList<String>());
        InMobiSdk.setTestFill(true);
        // Binder 0 is the wallpaper grid's AppLovin listener, binder 1 the saved grid's AppLovin
        // listener, and binder 2 the saved grid's InMobi listener, which is driven through a real
        // load of its test content.
        for (int binder = 0; binder < 3; binder++) {
            LinearLayout layout = LayoutInflater.from(activity).inflate(R.layout.wallpapers_grid_custom_adapter, null)
                    .findViewById(R.id.native_ad_layout_3);
            // Carries the previous rating's stars for the out-of-range cases. The first rating, 0,
            // is in range, so the null start is never compared.
            List<Integer> expected = null;
            // The ratings run in this order so that 6 and -1 come after 5.5 and must leave its
            // five stars in place.
            for (float rating : new float[]{0f, 1.5f, 2f, 3.9f, 4f, 5f, 5.5f, 6f, -1f}) {
                List<AppLovinNativeAd> ads = Arrays.asList(new AppLovinNativeAd("t", "d", "c", "i", "m", rating, "u"));
                if (binder == 0) {
                    new NativeAdLoadListener(grid, layout).onNativeAdsLoaded(ads);
                } else if (binder == 1) {
                    new AppLovinAdLoadListener2(savedGrid, layout).onNativeAdsLoaded(ads);
                } else {
                    inMobi(rating);
                    new InMobiNative(activity, 1L, new InMobiNativeListener(savedGrid, layout, layout)).load();
                    // The InMobi load calls back through the main looper, so the looper is idled
                    // before the stars are read.
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // 5.5 truncates to 5; above 5 and below 0 the stars stay as the last ad left them
                expected = rating < 0 || rating >= 6 ? expected : stars((int) rating);
                assertEquals("binder " + binder + " rating " + rating, expected, stars(layout));
            }
        }
    }
}
