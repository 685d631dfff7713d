/*
 * Opens a loaded AppLovin ad's click address through an ACTION_VIEW intent, starting it from the
 * adapter's context that it reaches through the binder and its loader.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

class AppLovinClickListener implements View.OnClickListener
{
    final AppLovinAdBinder binder;
    final AppLovinNativeAd ad;

    AppLovinClickListener(AppLovinAdBinder binder, AppLovinNativeAd ad)
    {
        this.binder = binder;
        this.ad = ad;
    }

    @Override
    public void onClick(View view)
    {
        binder.loader.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl())));
    }
}
