/*
 * Receives the result of an AppLovin request for one grid cell and hands the loaded ads to
 * AppLovinAdBinder on the UI thread; a failed request is only logged and the layout keeps its
 * current visibility.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class AppLovinAdLoadListener2 implements AppLovinNativeAdLoadListener
{
    final WallpaperAdapter2 adapter;
    final LinearLayout adLayout;

    AppLovinAdLoadListener2(WallpaperAdapter2 adapter, LinearLayout adLayout)
    {
        this.adapter = adapter;
        this.adLayout = adLayout;
    }

    @Override
    public void onNativeAdsFailedToLoad(int i)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onNativeAdsFailedToLoad: " + i);
    }

    /**
     * Views may only be changed on the UI thread, so binding is posted there; the adapter's
     * context must be an Activity for this cast to succeed.
     */
    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> ads)
    {
        ((Activity) adapter.context).runOnUiThread(new AppLovinAdBinder(this, ads));
    }
}
