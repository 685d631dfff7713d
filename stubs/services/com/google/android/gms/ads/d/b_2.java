// Stand-in for AdMob's rewarded video ad: a load answers no fill (a(3)) unless a test turned
// MobileAds.setTestFill on; showing a loaded ad plays it to the reward and uses it up.
package com.google.android.gms.ads.d;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

public class b_2 {
    private c_2 listener;
    private boolean loaded;

    /** Loads; the listener is read when the answer arrives. */
    public void a(String adUnitId, com.google.android.gms.ads.c_2 request) {
        final boolean fill = MobileAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) {
                    listener.H();
                } else {
                    listener.a(3);
                }
            }
        });
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean M() {
        return loaded;
    }

    /** Shows a loaded ad; does nothing otherwise. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.v();
                listener.i();
                listener.j();
                listener.a(new a_2());
                listener.u();
            }
        });
    }
}
