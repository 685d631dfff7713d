/*
 * Receives AppLovin's native-ad load result for one ad row, whose layout it holds; a failure is
 * only logged with its code.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class NativeAdLoadListener implements AppLovinNativeAdLoadListener {
    final WallpaperAdapter adapter;
    final LinearLayout layout;

    NativeAdLoadListener(WallpaperAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onNativeAdsFailedToLoad(int i) {
        Log.i(WallpaperAdapter.tag, "onNativeAdsFailedToLoad: "+i);
    }

    /**
     * Casts the adapter's context to Activity, so that context must be one. AdViewUpdater changes
     * views, so it runs on the UI thread.
     */
    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
        ((Activity) adapter.context).runOnUiThread(new AdViewUpdater(this, list));
    }
}
