package in.talvoro.msl.pictura;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import in.talvoro.msl.pictura.view.activities.LoadingActivity;
import in.talvoro.msl.pictura.view.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    @Test
    public void launcherOpensMainWithItsThreeTabs() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Newest", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Top Rated", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals("Categories", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
    }
}
