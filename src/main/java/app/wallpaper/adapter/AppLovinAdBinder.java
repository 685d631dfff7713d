/*
 * Fills one grid cell's native ad layout with the content of AppLovin native ads, running as a
 * Runnable that AppLovinAdLoadListener2 posts to the UI thread. For each ad it looks up the title,
 * description, call-to-action, icon, main image and five rating views inside the loader's layout.
 * It then writes the ad's values into them and colors the rating views by whole stars. Finally it
 * shows the layout and attaches a click handler that opens the ad's click address.
 */
package app.wallpaper.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.applovin.nativeAds.AppLovinNativeAd;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.List;

/**
 * Holds the loader and the ad list delivered by the SDK; the list is raw, so each element is cast
 * to AppLovinNativeAd before use.
 */
class AppLovinAdBinder implements Runnable
{
    /**
     * Supplies both the target layout and, through its adapter, the context used for images and
     * drawables.
     */
    final AppLovinAdLoadListener2 loader;
    final List ads;

    AppLovinAdBinder(AppLovinAdLoadListener2 loader, List ads)
    {
        this.loader = loader;
        this.ads = ads;
    }

    @Override
    public void run()
    {
        // Every ad is bound into the same adLayout, so with several ads each later pass overwrites
        // the views and the click handler and the last ad is what stays on screen; an empty list
        // leaves the layout untouched.
        for (int i = 0; i < ads.size(); i++)
        {
            // The click URL is logged before the cast to a local variable; an element that is not
            // an AppLovinNativeAd throws ClassCastException at this point.
            Log.i(WallpaperAdapter2.LOG_TAG, "onNativeAdsLoaded: " + ((AppLovinNativeAd) ads.get(i)).getClickUrl());

            final AppLovinNativeAd appLovinNativeAd = (AppLovinNativeAd) ads.get(i);
            TextView mAppName = null;
            TextView mTagLine = null;
            TextView mInstallButton = null;
            ImageView mAppIcon = null;
            ImageView mAppImage = null;

            View mRatingView1, mRatingView2, mRatingView3, mRatingView4, mRatingView5;

            // Views are looked up again on each pass because the binder keeps no references
            // between runs; the ids match those InMobiNativeListener uses, so both ad sources
            // render into the same views.
            mAppName = loader.adLayout.findViewById(R.id.text_1_tv_3);
            mTagLine = loader.adLayout.findViewById(R.id.text_2_tv_3);
            mInstallButton = loader.adLayout.findViewById(R.id.install_bt_3);
            mAppIcon = loader.adLayout.findViewById(R.id.logo_iv_3);
            mAppImage = loader.adLayout.findViewById(R.id.main_img_iv_3);
            mRatingView1 = loader.adLayout.findViewById(R.id.ad3_rating_view1);
            mRatingView2 = loader.adLayout.findViewById(R.id.ad3_rating_view2);
            mRatingView3 = loader.adLayout.findViewById(R.id.ad3_rating_view3);
            mRatingView4 = loader.adLayout.findViewById(R.id.ad3_rating_view4);
            mRatingView5 = loader.adLayout.findViewById(R.id.ad3_rating_view5);

            // The adapter leaves an ad cell INVISIBLE while waiting and the InMobi failure path
            // sets it GONE, so it is made visible as soon as content arrives.
            loader.adLayout.setVisibility(View.VISIBLE);

            // Diagnostic output of each field that is written to the views below.
            Log.i(WallpaperAdapter2.LOG_TAG, "run: Title -->  " + appLovinNativeAd.getTitle());
            Log.i(WallpaperAdapter2.LOG_TAG, "run: DescriptionText -->  " + appLovinNativeAd.getDescriptionText());
            Log.i(WallpaperAdapter2.LOG_TAG, "run: CtaText -->  " + appLovinNativeAd.getCtaText());
            Log.i(WallpaperAdapter2.LOG_TAG, "run: IconUrl -->  " + appLovinNativeAd.getIconUrl());
            Log.i(WallpaperAdapter2.LOG_TAG, "run: ImageUrl -->  " + appLovinNativeAd.getImageUrl());
            Log.i(WallpaperAdapter2.LOG_TAG, "run: StarRating -->  " + appLovinNativeAd.getStarRating());

            // Texts are set straight from the ad, with no substitute for empty values.
            mAppName.setText(appLovinNativeAd.getTitle());
            mTagLine.setText(appLovinNativeAd.getDescriptionText());
            mInstallButton.setText(appLovinNativeAd.getCtaText());

            // Both images go through the shared AppUtils.loadImage helper with the adapter's
            // context, the same helper the grid uses for wallpapers.
            AppUtils.loadImage(loader.adapter.context, mAppIcon, appLovinNativeAd.getIconUrl());
            AppUtils.loadImage(loader.adapter.context, mAppImage, appLovinNativeAd.getImageUrl());

            // The star rating is truncated by the cast, so 3.8 becomes 3: the first three views
            // get rating_view_3_bg and the last two the empty rating_view_bg. Each case n colors
            // the first n views with the drawable for n and the rest with the empty one, so the
            // color follows the overall rating. A rating below 0 or above 5 matches no case, and
            // the views keep whatever backgrounds they had before.
            switch ((int) appLovinNativeAd.getStarRating())
            {
                case 0:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    break;
                case 1:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_1_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    break;
                case 2:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_2_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_2_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    break;
                case 3:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_3_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_3_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_3_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    break;
                case 4:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_4_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_4_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_4_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_4_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_bg));
                    break;
                case 5:
                    mRatingView1.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_5_bg));
                    mRatingView2.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_5_bg));
                    mRatingView3.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_5_bg));
                    mRatingView4.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_5_bg));
                    mRatingView5.setBackground(ContextCompat.getDrawable(loader.adapter.context, R.drawable.rating_view_5_bg));
                    break;
            }

            loader.adLayout.setVisibility(View.VISIBLE);

            // The listener keeps this binder only to reach the adapter's context; the ad is
            // captured per pass, so a click opens the address of the ad bound last.
            loader.adLayout.setOnClickListener(new AppLovinClickListener(this, appLovinNativeAd));
        }
    }
}
