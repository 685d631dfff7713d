package in.talvoro.msl.pictura.presenter.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

/**
 * Writes the app's usage events to the log, and hands saved files to the media scanner so that
 * they show in the gallery.
 */
public class AnalyticsHelper {
    public static void logEvent(Context context, String tag, String category, String action, String label) {
        Log.i(tag, "event: " + category + " / " + action + " / " + label);
    }

    public static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
