// Stand-in for InMobi's SDK entry point. No ad network is reachable here, so every InMobi ad
// answers no fill, unless a test's own call turns the fill switch on.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {
    private static final String TAG = "InMobiSdk";
    private static boolean testFill;

    public enum LogLevel {
        DEBUG
    }

    public static void init(Context context, String accountId) {
        Log.i(TAG, "init: " + accountId);
    }

    public static void setLogLevel(LogLevel logLevel) {
        Log.i(TAG, "setLogLevel: " + logLevel);
    }

    /**
     * For tests only: true lets InMobi ads load and show (native ones once
     * InMobiNative.setTestContent gave their content); false, the default, answers no fill.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /**
     * Read by the stand-in ads when a load is made.
     */
    public static boolean isTestFill() {
        return testFill;
    }
}
