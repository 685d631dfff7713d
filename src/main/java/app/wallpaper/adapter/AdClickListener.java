/*
 * Opens the loaded AppLovin native ad's click URL with a VIEW intent. It starts that intent from
 * the wallpaper adapter's context, which it reaches through the updater and its load listener.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

class AdClickListener implements View.OnClickListener {
    final AdViewUpdater adHolder;
    final AppLovinNativeAd nativeAd;

    AdClickListener(AdViewUpdater adHolder, AppLovinNativeAd nativeAd) {
        this.adHolder = adHolder;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onClick(View view) {
        adHolder.listener.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.getClickUrl())));
    }
}
