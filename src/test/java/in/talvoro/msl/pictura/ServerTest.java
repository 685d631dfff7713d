package in.talvoro.msl.pictura;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.model.Wallpaper;

import com.google.gson.Gson;

import in.talvoro.msl.pictura.view.activities.MainActivity;
import in.talvoro.msl.pictura.view.activities.WallpaperActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.WallpaperServer;

/**
 * Starts the stand-in wallpaper server on the proxy port that the pom gives the tests, so that
 * the app's requests for its hosts reach it.
 */
public abstract class ServerTest {
    protected static WallpaperServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = WallpaperServer.start(Integer.getInteger("http.proxyPort"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done says so, or 10 s pass. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with the proxy port pointing nowhere, so that every request they send fails. */
    protected static void whileServerUnreachable(Runnable steps) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Idles the main looper for a second of real time, for answers that nothing waits on. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The server's wallpaper at the index, newest first. */
    protected static Wallpaper wallpaper(int index) {
        return new Gson().fromJson(server.wallpapers().get(index), Wallpaper.class);
    }

    /** The viewer's intent as the recent grid sends it: the first page of 50, at the position. */
    protected static Intent viewerIntent(int position) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            wallpapers.add(wallpaper(i));
        }
        return new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class)
                .putParcelableArrayListExtra("wallpapers", wallpapers).putExtra("position", position)
                .putExtra("currentPage", 2).putExtra("type", "recent").putExtra("category", "");
    }

    /** The home screen, once the index page has filled its pager. */
    protected static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.container);
        idleUntil(() -> pager.getAdapter() != null);
        return main;
    }

    /** The grid cell at the adapter position, scrolled into view. */
    protected static View cell(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The URL of the image that Glide was last asked to load into the view, or null. */
    protected static Object requestedUrl(View view) {
        Object request = view.getTag();
        if (request == null) {
            return null;
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
