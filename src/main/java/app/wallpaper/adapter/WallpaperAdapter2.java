/*
 * RecyclerView adapter for a wallpaper grid that mixes native ads into a list of image URLs. Every
 * cell inflates one layout holding both an image and an ad layout, and binding chooses between
 * them by visibility. Positions 5, 10, 15 and so on become ad cells, and the rest show the
 * wallpaper whose index is the position minus the ads before it. Ad cells first request an InMobi
 * ad; on failure InMobiNativeListener calls loadNativeAd for an AppLovin ad. The package-visible
 * context is shared with those listeners for images, drawables and starting activities.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinSdk;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.ArrayList;

public class WallpaperAdapter2 extends RecyclerView.Adapter<WallpaperAdapter2.GridItemHolder>
{
    /**
     * Shared log tag for the ad listeners in this package.
     */
    static final String LOG_TAG = WallpaperAdapter2.class.getSimpleName();
    Context context;
    private ArrayList<String> items; // Wallpaper URLs; ad slots are derived from the position

    public WallpaperAdapter2(Context context, ArrayList<String> wallpaperList)
    {
        this.context = context;
        this.items = wallpaperList;
    }

    /**
     * Requests a single AppLovin native ad for a cell, finding its ad layout by the same id the
     * InMobi path uses; InMobiNativeListener calls this as the fallback after an InMobi failure.
     */
    final void loadNativeAd(View itemView)
    {
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        LinearLayout adLayout = (LinearLayout) itemView.findViewById(R.id.native_ad_layout_3);

        sdk.getNativeAdService().loadNativeAds(1, new AppLovinAdLoadListener2(this, adLayout));
    }

    @Override
    public int getItemCount()
    {
        // An ad comes after wallpapers 4, 8, 12 and so on, but not after the last one. For example,
        // 12 wallpapers give (12 - 2) / 4 = 2 ads and 14 positions.
        int adsCount =  (items.size() - 2) / 4;
        // Integer division rounds toward zero, so short lists get no ads: 1 item gives (1 - 2) / 4
        // = 0 and 5 items give 3 / 4 = 0, while 6 items give 1 ad and 7 positions.
        return items.size() + adsCount;
    }

    @Override
    public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.wallpapers_grid_custom_adapter, parent, false);

        return new GridItemHolder(view);
    }

    @Override
    public void onBindViewHolder(GridItemHolder holder, int position)
    {
        int adapterPosition = holder.getAdapterPosition();
        // Position 0 is never an ad and every multiple of 5 after it is one; the holder's current
        // adapter position decides this, not the position argument.
        if(adapterPosition > 0 && adapterPosition % 5 == 0)
        {
            // INVISIBLE rather than GONE while the request runs; a listener shows the layout when
            // content arrives or hides it on failure.
            holder.adLayout.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.GONE);

            loadInMobiAd(holder.root);
        }
        else
        {
            // Subtracts the ads placed before this position: position 7 has 7 / 5 = 1 ad before it
            // and shows item 6, while position 4 shows item 4.
            int adsCount = adapterPosition / 5;
            int wallpaperIndex = adapterPosition - adsCount;

            // Both visibilities are set on every bind because holders are reused between ad and
            // wallpaper positions.
            holder.adLayout.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            loadImage(holder.image, items.get(wallpaperIndex));
            holder.image.setOnClickListener(new FullViewClickListener(this, items.get(wallpaperIndex)));
        }
    }

    private void loadImage(ImageView imageView, String url)
    {
        AppUtils.loadImage(context, imageView, url);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
    }

    private void loadInMobiAd(View view)
    {
        final LinearLayout adLayout = view.findViewById(R.id.native_ad_layout_3);

        // Sets InMobi's SDK-wide log level again on each ad bind.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        // A new InMobiNative is created on each bind of an ad position, so scrolling an ad cell
        // back into view issues a fresh request; its listener receives the cell view for the
        // fallback.
        InMobiNative nativeAd = new InMobiNative(context, AppUtils.inmobiNativeGridId, new InMobiNativeListener(this, adLayout, view));

        nativeAd.load();
    }

    class GridItemHolder extends RecyclerView.ViewHolder
    {
        View root;
        ImageView image;
        LinearLayout adLayout;

        GridItemHolder(View itemView)
        {
            super(itemView);
            this.root = itemView;
            // Each holder keeps both the image and the ad layout, since any holder may be bound as
            // either kind of cell.
            image = itemView.findViewById(R.id.image_view);
            adLayout = (LinearLayout) itemView.findViewById(R.id.native_ad_layout_3);
        }
    }
}
