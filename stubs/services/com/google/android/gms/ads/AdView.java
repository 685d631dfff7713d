// Stand-in for AdMob's banner view: a load answers no fill (3) unless a test turned
// MobileAds.setTestFill on; a tap on a loaded banner opens it and leaves the application.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Ignores the request and reaches no network. A load fails with no fill (3) unless the MobileAds
 * test switch is on. Any tap on a loaded banner reports it as opened and as leaving the
 * application.
 */
public class AdView extends FrameLayout {
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = MobileAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                setClickable(fill);
                if (listener == null) return;
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        if (loaded) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onAdOpened();
                    listener.onAdLeftApplication();
                }
            });
        }
        return super.performClick();
    }
}
