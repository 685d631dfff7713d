/*
 * Backs the wallpaper grid, mixing wallpapers from a list with native-ad rows at adapter positions
 * 5, 10, 15 and so on. Wallpaper rows load a thumbnail, show view and top-rated counts, and show a
 * new tag for recent dates saved in preferences. Ad rows start an AppLovin load that
 * NativeAdLoadListener and AdViewUpdater finish later. Taps open WallpaperActivity with the list,
 * page, type and category held here.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Wallpaper;

import com.applovin.sdk.AppLovinSdk;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Shared as the log tag by the ad listener and updater classes in this package.
     */
    static final String tag = WallpaperAdapter.class.getSimpleName();
    int currentPage = 1;
    Context context;
    List<Wallpaper> wallpapers;
    String type;
    String category;
    private String recentDateFirst;
    private String recentDateSecond, recentDateThird;

    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers, String type, String category) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.type = type;
        this.category = category;
        setHasStableIds(true);
        // The three dates are read once here, so later changes to the preferences show only in a
        // new adapter. A missing key gives an empty string.
        SharedPreferences preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        recentDateFirst = preferences.getString("recentDate_1", "");
        recentDateSecond = preferences.getString("recentDate_2", "");
        recentDateThird = preferences.getString("recentDate_3", "");
    }


    @Override
    public int getItemCount() {

        // An ad comes after wallpapers 4, 8, 12 and so on, but not after the last one. For example,
        // 12 wallpapers give (12 - 2) / 4 = 2 ads and 14 rows, with ads at positions 5 and 10.
        int adsRequired = (wallpapers.size() - 2) / 4;

        // Java division truncates toward zero, so 0 or 1 wallpapers give (0 - 2) / 4 = 0 and no
        // ad, rather than a negative count.
        return wallpapers.size() + adsRequired;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(WallpaperViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears Glide's whole memory cache on every recycled row, not just this row's image.
        com.bumptech.glide.Glide.get(context).clearMemory();
        // Cleared only here: a row that scrolls back from the view cache is not bound again.
        com.bumptech.glide.Glide.with(context).clear(holder.imageView);
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpapers_grid_custom_adapter, parent, false);
        return new WallpaperViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final WallpaperViewHolder holder, final int pos) {
        int position = holder.getAdapterPosition();
        // Position 0 is also divisible by 5, so it takes the else branch below and stays a
        // wallpaper row.
        if (position > 0) {
            // every fifth slot shows a native ad instead of a wallpaper
            if (position % 5 == 0) {
                // INVISIBLE keeps the ad row's space while it is hidden; AdViewUpdater makes it
                // visible once an ad arrives. A new ad request starts on every bind of an ad row.
                holder.adLayout.setVisibility(View.INVISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.viewCountView.setVisibility(View.GONE);
                holder.topRateCountView.setVisibility(View.GONE);
                holder.newTagView.setVisibility(View.GONE);
                loadNativeAd(holder.itemView);
            }
            else {
                // Subtracts the ad rows before this one: position 6 gives 6 - 1 = 5, and position
                // 13 gives 13 - 2 = 11.
                int nonAdPosition = position - position / 5;
                holder.viewCountView.setVisibility(View.GONE);
                holder.topRateCountView.setVisibility(View.GONE);
                holder.adLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                // bindWallpaper makes both count views visible, so the top-rated check must run
                // after it to hide counts of 50 or less.
                bindWallpaper(holder.imageView, wallpapers.get(nonAdPosition), nonAdPosition, holder.viewCountView, holder.topRateCountView);
                holder.viewCountView.setText(String.valueOf(wallpapers.get(nonAdPosition).getViewCount()));
                if (wallpapers.get(nonAdPosition).getTopRated() <= 50){
                    holder.topRateCountView.setVisibility(View.GONE);
                }else {
                    holder.topRateCountView.setVisibility(View.VISIBLE);
                    holder.topRateCountView.setText(String.valueOf(wallpapers.get(nonAdPosition).getTopRated()));
                }

                // The new tag shows when the first ten characters of the wallpaper's date equal
                // any of the three stored dates; a date shorter than ten characters makes
                // substring throw.
                if (!recentDateFirst.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10)) && !recentDateSecond.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10)) && !recentDateThird.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10))){
                    holder.newTagView.setVisibility(View.GONE);
                }else {
                    holder.newTagView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            int nonAdPosition = position - position / 5;
            holder.viewCountView.setVisibility(View.GONE);
            holder.topRateCountView.setVisibility(View.GONE);
            holder.adLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            bindWallpaper(holder.imageView, wallpapers.get(nonAdPosition), nonAdPosition, holder.viewCountView, holder.topRateCountView);
            holder.viewCountView.setText(String.valueOf(wallpapers.get(nonAdPosition).getViewCount()));
            if (wallpapers.get(nonAdPosition).getTopRated() <= 50){
                holder.topRateCountView.setVisibility(View.GONE);
            }else {
                holder.topRateCountView.setVisibility(View.VISIBLE);
                holder.topRateCountView.setText(String.valueOf(wallpapers.get(nonAdPosition).getTopRated()));
            }

            if (!recentDateFirst.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10)) && !recentDateSecond.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10)) && !recentDateThird.equals(wallpapers.get(nonAdPosition).getDate().substring(0,10))){
                holder.newTagView.setVisibility(View.GONE);
            }else {
                holder.newTagView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds the thumbnail path from category and id, so "Nature" and "42" end in Nature/42_t.jpg.
     * It plays the fade_in animation on each bind and attaches a click listener holding the list
     * index, not the adapter position.
     */
    private void bindWallpaper(ImageView imageView, final Wallpaper wallpaper, final int position, TextView viewText, TextView topRatedText) {
            String previewUrl = "http://wallpapers.example/uploads/"+wallpaper.getCategory()+"/"+wallpaper.getWallpaperId()+ "_t.jpg";
            AppUtils.loadImage(context, imageView, previewUrl);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            imageView.startAnimation(animation);
            viewText.setVisibility(View.VISIBLE);
            topRatedText.setVisibility(View.VISIBLE);

            imageView.setOnClickListener(new WallpaperClickListener(this, position));
    }

    /**
     * Stores the page for later taps and rebinds all rows; add is only logged.
     */
    public void updatePage(boolean add, int page) {
        Log.i(tag, "notifyMovieUpdate: " + add);
        currentPage = page;
        notifyDataSetChanged();
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView newTagView;
        TextView viewCountView, topRateCountView;
        LinearLayout adLayout;
        View itemView;

        WallpaperViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.image_view);
            newTagView = itemView.findViewById(R.id.newTag_iv);
            viewCountView = itemView.findViewById(R.id.view_count_tx);
            topRateCountView = itemView.findViewById(R.id.top_rate_count_tx);
            adLayout = itemView.findViewById(R.id.native_ad_layout_3);
        }
    }

    /**
     * Requests one native ad; the listener keeps this row's ad layout, so the result lands in the
     * right row. Exceptions from the SDK call are printed, and the row stays invisible.
     */
    private void loadNativeAd(View itemView) {
        try {
            AppLovinSdk sdk = AppLovinSdk.getInstance(context);
            LinearLayout nativeAdLayout = itemView.findViewById(R.id.native_ad_layout_3);
            sdk.getNativeAdService().loadNativeAds(1, new NativeAdLoadListener(this, nativeAdLayout));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and an ad row never turns into a wallpaper row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
