// Stand-in for the crash report service's starter: it writes a log line.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
        Log.i("CrashReports", "started " + kits.length + " kit(s) for " + context.getPackageName());
    }
}
