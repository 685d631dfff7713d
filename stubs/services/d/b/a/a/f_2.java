// Stand-in for the crash report service's starter: it writes a log line.
package d.b.a.a;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class f_2 {
    public static void a(Context context, Crashlytics... kits) {
        Log.i("CrashReports", "started " + kits.length + " kit(s) for " + context.getPackageName());
    }
}
