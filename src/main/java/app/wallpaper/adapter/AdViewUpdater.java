/*
 * Fills one native-ad row of the wallpaper grid with AppLovin ad content. NativeAdLoadListener
 * posts it to the UI thread with the loaded ads. For each ad it looks up the views inside the
 * listener's layout, sets the title, description and call-to-action text, loads the icon and main
 * image, colors five rating views and attaches an AdClickListener. Every ad writes into the same
 * views, so only the last ad in the list stays shown and clickable.
 */
package app.wallpaper.adapter;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.List;

class AdViewUpdater implements Runnable {
    /**
     * The listener supplies both the target layout and, through its adapter, the context used for
     * images, drawables and the click intent.
     */
    final NativeAdLoadListener listener;
    /**
     * Raw list from the load callback; each element is cast to AppLovinNativeAd, so any other type
     * ends the loop in the catch block below.
     */
    final List ads;

    AdViewUpdater(NativeAdLoadListener listener, List ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public void run() {
        try {
            // An empty list changes nothing, and the ad layout stays as the adapter left it,
            // invisible.
            for (int i = 0; i < ads.size(); i++) {
                // Logging casts the element too, so a non-ad element fails here before any view is
                // touched.
                Log.i(WallpaperAdapter.tag, "onNativeAdsLoaded: "+((AppLovinNativeAd) ads.get(i)).getClickUrl());
                AppLovinNativeAd nativeAd = (AppLovinNativeAd) ads.get(i);
                // Views are looked up again on each pass. Every id must exist in the layout, or a
                // null view makes a later setText or setBackground throw and the rest of the row
                // is skipped.
                TextView adTitle = listener.layout.findViewById(R.id.text_1_tv_3);
                TextView adDescription = listener.layout.findViewById(R.id.text_2_tv_3);
                TextView ctaButton = listener.layout.findViewById(R.id.install_bt_3);
                ImageView adLogo = listener.layout.findViewById(R.id.logo_iv_3);
                ImageView adImg = listener.layout.findViewById(R.id.main_img_iv_3);
                View adStarRating1 = listener.layout.findViewById(R.id.ad3_rating_view1);
                View adStarRating2 = listener.layout.findViewById(R.id.ad3_rating_view2);
                View adStarRating3 = listener.layout.findViewById(R.id.ad3_rating_view3);
                View adStarRating4 = listener.layout.findViewById(R.id.ad3_rating_view4);
                View adStarRating5 = listener.layout.findViewById(R.id.ad3_rating_view5);
                // Shown before filling, so if a later step throws, the row stays visible with
                // whatever was set so far.
                listener.layout.setVisibility(View.VISIBLE);

                Log.i(WallpaperAdapter.tag, "run: Title -->  " + nativeAd.getTitle());
                Log.i(WallpaperAdapter.tag, "run: DescriptionText -->  " + nativeAd.getDescriptionText());
                Log.i(WallpaperAdapter.tag, "run: CtaText -->  " + nativeAd.getCtaText());
                Log.i(WallpaperAdapter.tag, "run: IconUrl -->  " + nativeAd.getIconUrl());
                Log.i(WallpaperAdapter.tag, "run: ImageUrl -->  " + nativeAd.getImageUrl());
                Log.i(WallpaperAdapter.tag, "run: StarRating -->  " + nativeAd.getStarRating());


                adTitle.setText(nativeAd.getTitle());
                adDescription.setText(nativeAd.getDescriptionText());
                ctaButton.setText(nativeAd.getCtaText());
                AppUtils.loadImage(listener.adapter.context, adLogo, nativeAd.getIconUrl());
                AppUtils.loadImage(listener.adapter.context, adImg, nativeAd.getImageUrl());
                // The rating is truncated to an int, so 3.7 becomes 3: the first three views get
                // rating_view_3_bg and the last two get the plain rating_view_bg. Each case sets
                // all five views, so nothing from an earlier ad survives.
                switch ((int) nativeAd.getStarRating()) {
                    case 0:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        break;
                    case 1:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_1_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        break;
                    case 2:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_2_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_2_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        break;
                    case 3:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_3_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_3_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_3_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        break;
                    case 4:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_4_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_4_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_4_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_4_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_bg));
                        break;
                    case 5:
                        adStarRating1.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_5_bg));
                        adStarRating2.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_5_bg));
                        adStarRating3.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_5_bg));
                        adStarRating4.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_5_bg));
                        adStarRating5.setBackground(ContextCompat.getDrawable(listener.adapter.context, R.drawable.rating_view_5_bg));
                        break;
                    // A rating that truncates below 0 or lands above 5 touches no rating view, so
                    // all five keep their previous backgrounds.
                    default:
                        break;
                }
                listener.layout.setVisibility(View.VISIBLE);
                // A new listener is attached for each ad and replaces the previous one. It reaches
                // the adapter's context through this updater and opens the ad's click URL.
                listener.layout.setOnClickListener(new AdClickListener(this, nativeAd));
            }
        }catch (Exception exception){
            // Any exception from a cast, a view lookup or an ad getter is printed and ends the
            // loop; later ads in the list are not shown.
            exception.printStackTrace();
        }

    }
}
