/*
 * Runs the app's launch the way a user would, against the wallpaper server that ServerTest starts,
 * and prints what appears instead of asserting it. It prints the activity the loading screen
 * opens, the home tabs, the visible categories, the newest grid's size and first ids, and the
 * drawer image URLs. Each step idles the main looper, so later prints see the answers that earlier
 * steps requested.
 */
package in.talvoro.msl.pictura;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.model.Wallpaper;
import app.wallpaper.grid.CategoriesFragment;
import app.wallpaper.grid.WallpaperListFragment;

import in.talvoro.msl.pictura.view.activities.LoadingActivity;
import in.talvoro.msl.pictura.view.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test (its name is outside the test runner's patterns): it starts the
 * stand-in server, launches LoadingActivity and prints what the home screen then shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Three seconds of looper time let the loading screen's queued work run, so its next
        // intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(loading).getNextStartedActivity();
        System.out.println("Opened: " + next.getComponent().getShortClassName());
        // Building MainActivity from that intent passes along whatever extras the loading screen
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.container);
        idleUntil(() -> pager.getAdapter() != null);
        // Two more seconds plus settle give the grids and drawer images time to receive their
        // answers before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();

        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab titles live in each tab's custom TextView, not in the tab's own text.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        System.out.println("Tabs: " + titles);

        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            Bundle args = fragment.getArguments();
            if (fragment instanceof CategoriesFragment) {
                System.out.println("Categories: " + texts(fragment.getView().findViewById(R.id.recyclerView)));
            } else if (fragment instanceof WallpaperListFragment && "recent".equals(args.getString("type"))) {
                List<String> ids = new ArrayList<>();
                // The grid's wallpapers are read from the fragment arguments. Only six ids are
                // printed, fewer if the list is shorter.
                List<Wallpaper> wallpapers = args.getParcelableArrayList("wallpapers");
                for (int i = 0; i < 6 && i < wallpapers.size(); i++) {
                    ids.add(wallpapers.get(i).getWallpaperId());
                }
                RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
                System.out.println("Newest grid (" + grid.getAdapter().getItemCount() + " cells), first ids: " + ids);
            }
        }

        int[] drawer = {R.id.new_nav_iv, R.id.popular_nav_iv, R.id.random_nav_iv, R.id.my_downloads_nav_iv, R.id.my_favourite_nav_iv};
        for (int id : drawer) {
            // getResourceEntryName prints the view's id name. requestedUrl prints null where no
            // image was requested.
            System.out.println("Drawer " + main.getResources().getResourceEntryName(id) + ": " + requestedUrl(main.findViewById(id)));
        }
    }

    /**
     * Reads only the rows currently laid out as children, so categories below the screen are not
     * listed.
     */
    private static List<String> texts(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.category_tx)).getText().toString());
        }
        return texts;
    }
}
