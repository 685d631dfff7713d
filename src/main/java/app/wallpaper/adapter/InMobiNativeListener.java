/*
 * Receives the result of an InMobi native ad request for one grid cell. It fills that cell's ad
 * layout with the ad's title, description, call-to-action, icon, screenshot and star rating, then
 * makes the layout clickable. When the request fails, the layout is hidden and the adapter's
 * loadNativeAd starts an AppLovin request for the same cell view, whose binder fills the same
 * views. The remaining SDK callbacks only log. The adapter supplies the context for images and
 * drawables, while the layout and item view belong to the cell that asked for the ad.
 */
package app.wallpaper.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import org.json.JSONException;

class InMobiNativeListener implements InMobiNative.NativeAdListener
{
    final WallpaperAdapter2 adapter;
    final LinearLayout adLayout;
    /**
     * The whole cell view, kept so the fallback request can find the same ad layout inside it
     * again.
     */
    final View itemView;

    InMobiNativeListener(WallpaperAdapter2 adapter, LinearLayout adLayout, View itemView)
    {
        this.adapter = adapter;
        this.adLayout = adLayout;
        this.itemView = itemView;
    }

    @Override
    public void onAdLoadSucceeded(final InMobiNative inMobiNative)
    {
        TextView mAppName = null;
        TextView mTagLine = null;
        TextView mInstallButton = null;
        ImageView mAppIcon = null;
        ImageView mAppImage = null;

        View mRatingView1, mRatingView2, mRatingView3, mRatingView4, mRatingView5;

        // Same view ids as AppLovinAdBinder uses, so either ad source renders into one shared
        // layout.
        mAppName = adLayout.findViewById(R.id.text_1_tv_3);
        mTagLine = adLayout.findViewById(R.id.text_2_tv_3);
        mInstallButton = adLayout.findViewById(R.id.install_bt_3);
        mAppIcon = adLayout.findViewById(R.id.logo_iv_3);
        mAppImage = adLayout.findViewById(R.id.main_img_iv_3);
        mRatingView1 = adLayout.findViewById(R.id.ad3_rating_view1);
        mRatingView2 = adLayout.findViewById(R.id.ad3_rating_view2);
        mRatingView3 = adLayout.findViewById(R.id.ad3_rating_view3);
        mRatingView4 = adLayout.findViewById(R.id.ad3_rating_view4);
        mRatingView5 = adLayout.findViewById(R.id.ad3_rating_view5);

        // The adapter left the ad cell INVISIBLE while the request ran; it is shown as soon as
        // content arrives.
        adLayout.setVisibility(View.VISIBLE);

        mAppName.setText(inMobiNative.getAdTitle());
        mTagLine.setText(inMobiNative.getAdDescription());
        mInstallButton.setText(inMobiNative.getAdCtaText());

        // The icon goes through the same AppUtils.loadImage helper as the wallpapers.
        AppUtils.loadImage(adapter.context, mAppIcon, inMobiNative.getAdIconUrl());

        try
        {
            // The main image comes from the ad's custom JSON, which needs a "screenshots" object
            // holding a "url" string; if either key is missing or has another type, getJSONObject
            // or getString throws JSONException.
            AppUtils.loadImage(adapter.context, mAppImage, inMobiNative.getCustomAdContent().getJSONObject("screenshots").getString("url"));
        }
        catch (JSONException e)
        {
            // Without a screenshot the main image view is removed from the layout instead of
            // leaving an empty frame, and the rest of the ad still binds.
            mAppImage.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The rating is truncated by the cast, so 4.5 becomes 4: the first four views get
        // rating_view_4_bg and the fifth keeps the empty rating_view_bg. Values outside 0 to 5
        // match no case and leave the backgrounds as they were, which may be those of an earlier
        // ad bound to this recycled layout.
        switch ((int) inMobiNative.getAdRating())
        {
            case 0:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                break;
            case 1:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_1_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                break;
            case 2:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_2_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_2_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                break;
            case 3:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_3_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_3_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_3_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                break;
            case 4:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_4_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_4_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_4_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_4_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_bg));
                break;
            case 5:
                mRatingView1.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_5_bg));
                mRatingView2.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_5_bg));
                mRatingView3.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_5_bg));
                mRatingView4.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_5_bg));
                mRatingView5.setBackground(ContextCompat.getDrawable(adapter.context, R.drawable.rating_view_5_bg));
                break;
        }

        adLayout.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any handler left in this layout by an earlier ad, including
        // an AppLovin one set by the fallback path.
        adLayout.setOnClickListener(new InMobiClickListener(this, inMobiNative));

        //A Few Developer Stuff
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: isAppDownload --> " + inMobiNative.isAppDownload() + "");
        // Diagnostic output of the fields bound above, plus the landing page and download state,
        // which are not shown in the cell.
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdCtaText --> " + inMobiNative.getAdCtaText() + "");
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdDescription() --> " + inMobiNative.getAdDescription() + "");
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdIconUrl()() --> " + inMobiNative.getAdIconUrl() + "");
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdLandingPageUrl() --> " + inMobiNative.getAdLandingPageUrl() + "");
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdTitle() --> " + inMobiNative.getAdTitle() + "");
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getAdRating() --> " + inMobiNative.getAdRating() + "");

        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getCustomAdContent() --> " + inMobiNative.getCustomAdContent().toString());
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadSucceeded: getDownloader() --> " + inMobiNative.getDownloader().getDownloadProgress() + " " + inMobiNative.getDownloader().getDownloadStatus());

    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdLoadFailed: " + inMobiAdRequestStatus.getMessage());
        // Hidden first so the cell takes no space while the fallback request runs;
        // AppLovinAdBinder makes it visible again if that request succeeds.
        adLayout.setVisibility(View.GONE);

        // Falls back to one AppLovin ad loaded into the same cell view; if that fails too, nothing
        // more is tried, since AppLovinAdLoadListener2 only logs the failure.
        adapter.loadNativeAd(itemView);
    }

    /**
     * This and the following callbacks only log the event name, so full-screen display,
     * impressions, clicks, media completion and status changes leave the cell as it is.
     */
    @Override
    public void onAdFullScreenWillDisplay(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdFullScreenWillDisplay: ");
    }

    @Override
    public void onAdFullScreenDisplayed(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdFullScreenDisplayed: ");
    }

    @Override
    public void onAdFullScreenDismissed(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdFullScreenDismissed: ");
    }

    @Override
    public void onUserWillLeaveApplication(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onUserWillLeaveApplication: ");
    }

    @Override
    public void onAdImpressed(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdImpressed: ");
    }

    @Override
    public void onAdClicked(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdClicked: ");
    }

    @Override
    public void onMediaPlaybackComplete(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onMediaPlaybackComplete: ");
    }

    @Override
    public void onAdStatusChanged(InMobiNative inMobiNative)
    {
        Log.i(WallpaperAdapter2.LOG_TAG, "onAdStatusChanged: ");
    }
}
