package in.talvoro.msl.pictura;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
