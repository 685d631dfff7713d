/*
 * Supplies full-screen wallpaper pages for a ViewPager, one per entry of a list it shares with its
 * caller. instantiateItem inflates a page, starts a Glide thumbnail load reported to a listener,
 * wires click listeners that get this adapter, and registers a local receiver holding the page's
 * category label. The page view itself serves as the page's key.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import app.ads.interstitial.MixedInterstitialAd;
import app.event.BaseApi;
import app.model.Wallpaper;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {
    Context context;
    List<Wallpaper> wallpapers;
    static final String TAG = WallpaperPagerAdapter.class.getSimpleName();

    public WallpaperPagerAdapter(Context mcontext,List<Wallpaper> mArrayList){
        this.context=mcontext;
        this.wallpapers = mArrayList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the inflated item's root is a RelativeLayout, since instantiateItem returns that
        // root as the key.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Reads the size on each call; the list is the caller's object rather than a copy, so
        // additions need the pager notified.
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // interstitial ads on every 9th page, otherwise on every 22nd page
        if(position>0){
            // Because the 9 check runs first, 198, divisible by both, shows only this ad, while 22
            // shows the other and position 0 shows neither. The ad fires when the pager builds the
            // page, which can be before the page is seen.
            if(position%9==0){
                if(AppUtils.admobTenthImageInterstitialId!=null && BaseApi.isNetworkAvailable(context)){
                    MixedInterstitialAd ad =new MixedInterstitialAd(context,true,AppUtils.admobTenthImageInterstitialId,AppUtils.inmobiTenthImageInterstitialId);
                    ad.loadAd();
                    ad.showAd();
                }
            }
            else if(position%22==0){
                if(AppUtils.admobTwentiethVideoId!=null && BaseApi.isNetworkAvailable(context)){
                    MixedInterstitialAd ad =new MixedInterstitialAd(context,true,AppUtils.admobTwentiethVideoId,AppUtils.inmobiTwentiethVideoId);
                    ad.loadAd();
                    ad.showAd();
                }
            }
        }

        LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated unattached because the page is added to the container by hand just before
        // returning.
        View itemView = layoutInflater.inflate(R.layout.wallpaper_viewpager_adapter, container, false);

        final ImageView wallpaperView = (ImageView) itemView.findViewById(R.id.wallpaper_iv);
        final ImageView thumbView = (ImageView)itemView.findViewById(R.id.twallpaper_iv);

        TextView Categories = (TextView) itemView.findViewById(R.id.category_tx);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.vp_progressBar);
        progressBar.setVisibility(View.VISIBLE);

        String upath = "http://media.example/pictura/uploads/" + wallpapers.get(position).getCategory() + "/" + wallpapers.get(position).getWallpaperId()+ "_t.jpg";

        com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest=com.bumptech.glide.Glide.with(context).load(upath);
        // The listener must be set before into() starts the request so that it receives the load
        // result.
        thumbnailRequest.listener(new FullImageListener(this, position,thumbView,progressBar,wallpaperView));
        thumbnailRequest.into(thumbView);
        Categories.setText(wallpapers.get(position).getCategory());



        Categories .setOnClickListener(new CategoryClickListener2(this,position));

        thumbView.setOnClickListener(new WallpaperClickListener2(this));

        wallpaperView.setOnClickListener(new WallpaperTapListener(this));

        VisibilityReceiver receiver = new VisibilityReceiver(this,Categories);
        // Each built page registers its own receiver for the same local action, tied to that
        // page's category label.
        android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new android.content.IntentFilter("FullViewClicked"));

        (container).addView(itemView);

        return itemView;
    }


    /**
     * Sends the local wallpaper-clicked broadcast with a fixed message extra; being local, it
     * stays within the app process.
     */
    final void sendWallpaperClickedBroadcast() {

        Intent intent = new Intent("WallpaperClicked");
        intent.putExtra("message", "clicked" );

        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



}
