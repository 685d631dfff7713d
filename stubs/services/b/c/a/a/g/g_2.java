// Stand-in for the remote config's task: it is complete when made, and its listeners are called
// on the main looper.
package b.c.a.a.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class g_2<T> {
    private final boolean successful;

    public g_2(boolean successful) {
        this.successful = successful;
    }

    public boolean e() {
        return successful;
    }

    public void a(Activity activity, c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
}
