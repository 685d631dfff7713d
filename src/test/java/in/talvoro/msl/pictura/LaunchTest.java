/*
 * Checks where the loading screen sends a launch. A plain start goes to the main screen with its
 * three tabs, and a link carrying a wallpaper goes to the random wallpaper screen. A remote-config
 * minimum version goes to the forced update screen, and no network goes to the no-network screen.
 * launch builds LoadingActivity from an intent and runs the looper for three seconds; each test
 * then reads the next started activity from Robolectric's shadow.
 */
package in.talvoro.msl.pictura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import app.model.Wallpaper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.talvoro.msl.pictura.view.activities.ForceUpdateActivity;
import in.talvoro.msl.pictura.view.activities.LoadingActivity;
import in.talvoro.msl.pictura.view.activities.MainActivity;
import in.talvoro.msl.pictura.view.activities.NoNetworkConncetionActivity;
import in.talvoro.msl.pictura.view.activities.RandomWallpaperActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    @After
    public void clearFetchedConfig() {
        // Resetting the fetched values to an empty map after each test keeps one test's
        // MinimumVersion out of the next.
        FirebaseRemoteConfig.setTestFetchedValues(Collections.<String, String>emptyMap());
    }

    /**
     * A null intent is a plain launcher start. Three seconds of looper time let the loading
     * screen's queued work run before the result is checked.
     */
    private static LoadingActivity launch(Intent intent) {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return loading;
    }

    @Test
    public void launcherOpensMainWithItsThreeTabs() {
        LoadingActivity loading = launch(null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen finishes itself once it has handed over to the main screen.
        assertTrue(loading.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Newest", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Top Rated", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
    }

    @Test
    public void linkWithAWallpaperOpensItInTheRandomWallpaperScreen() {
        // Each wallpaper field travels as a query parameter. The test expects the Wallpaper
        // rebuilt from them under the pictura extra, with its id, category and view count intact.
        Uri link = Uri.parse("http://link.example/1050?ID=1050&Category=Nature&Date=2018-05-07%2010%3A00%3A00&Tags=lake"
                + "&Favourite_count=3&Hide=0&Like_count=4&Premium=0&Save_count=5&View_count=6");
        LoadingActivity loading = launch(new Intent(Intent.ACTION_VIEW, link));

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(RandomWallpaperActivity.class.getName(), next.getComponent().getClassName());
        Wallpaper wallpaper = next.getParcelableExtra("pictura");
        assertEquals("1050", wallpaper.getWallpaperId());
        assertEquals("Nature", wallpaper.getCategory());
        assertEquals("6", wallpaper.getViewCount());
    }

    @Test
    public void minimumVersionAboveThisBuildOpensForceUpdateOnly() {
        // 44 is taken as a version above this build's, so only the forced update screen may open.
        FirebaseRemoteConfig.setTestFetchedValues(Collections.singletonMap("MinimumVersion", "44"));
        LoadingActivity loading = launch(null);

        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // A second read that finds nothing shows the main screen was not also started.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheNoNetworkScreenOpens() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network marked inactive, the loading screen's network check sees no
        // connection.
        shadowOf(cm).setDefaultNetworkActive(false);
        LoadingActivity loading = launch(null);

        assertEquals(NoNetworkConncetionActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // As with the forced update, nothing else starts after the no-network screen.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }
}
