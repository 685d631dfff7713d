/*
 * Counts ad openings on RandomWallpaperActivity in the activity's index field, and shows
 * adOverButton once that count reaches two.
 */
package in.talvoro.msl.pictura.view.activities;

import android.util.Log;
import android.view.View;

/**
 * Only onAdOpened() changes state. Every other callback just logs.
 */
class RandomWallpaperAdListener extends com.google.android.gms.ads.AdListener {
    final RandomWallpaperActivity activity;

    RandomWallpaperAdListener(RandomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(RandomWallpaperActivity.TAG, "onAdFailedToLoad: ");
    }

    @Override
    public void onAdLeftApplication() {
        Log.e(RandomWallpaperActivity.TAG, "onAdLeftApplication: ");
    }

    @Override
    public void onAdClosed() {
        Log.e(RandomWallpaperActivity.TAG, "onAdClosed: ");
    }

    @Override
    public void onAdOpened() {
        Log.e(RandomWallpaperActivity.TAG, "onAdOpened: ");
        // index lives on the activity and is not reset here, so the count carries across every ad
        // shown by that activity instance.
        activity.index++;
        // Example: starting from 0, the first opening makes index 1 and the button stays hidden.
        // The second makes it 2 and shows the button. Later openings set VISIBLE again.
        if (activity.index >= 2) {
            activity.adOverButton.setVisibility(View.VISIBLE);
            Log.e(RandomWallpaperActivity.TAG, "onAdOpened: adClickCount : " + activity.index);
        } else {
            Log.e(RandomWallpaperActivity.TAG, "onAdOpened: adClickCount : " + activity.index);
        }
    }

    @Override
    public void onAdLoaded() {
        Log.e(RandomWallpaperActivity.TAG, "onAdLoaded: ");
    }

    @Override
    public void onAdClicked() {
        Log.e(RandomWallpaperActivity.TAG, "onAdClicked: ");
    }

    @Override
    public void onAdImpression() {
        Log.e(RandomWallpaperActivity.TAG, "onAdImpression: ");
    }
}
