// Stand-in for AdMob's interstitial ad: a load answers no fill (a(3)) unless a test turned
// MobileAds.setTestFill on; showing a loaded ad opens and closes it and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g_2 {
    private a_2 listener;
    private boolean loaded;

    public g_2(Context context) {
    }

    /** Sets the ad unit id; no network reads it here. */
    public void a(String adUnitId) {
    }

    /** Loads; the listener is read when the answer arrives. */
    public void a(c_2 request) {
        final boolean fill = MobileAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) {
                    listener.d();
                } else {
                    listener.a(3);
                }
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean a() {
        return loaded;
    }

    /** Shows a loaded ad; does nothing otherwise. */
    public void b() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.e();
                listener.a();
            }
        });
    }
}
