/*
 * Drives WallpaperActivity's pager. While scrolling it shows the current page's category, and at
 * the last loaded wallpaper it requests more for the list's type. Each selected page counts a view
 * and refreshes the buttons. Each scroll-state change reloads the banner ad.
 */
package in.talvoro.msl.pictura.view.activities;

import android.support.v4.view.ViewPager;
import android.util.Log;

import app.event.WallpaperCountApi;

class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperActivity activity;

    WallpaperPageChangeListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a scroll, position is the leftmost visible page, so the label follows it.
        // position must be a valid index into wallpapers.
        activity.categoryText.setText(activity.wallpapers.get(position).getCategory());
        // Example: with 50 wallpapers loaded, position 49 reaches this check. Because this
        // callback fires many times per swipe, lastPage and loadingMore keep it from repeating
        // requests.
        if (activity.wallpapers.size() - 1 == position) {
            Log.e(WallpaperActivity.LOG_TAG, "onPageScrolled: LOADING ANOTHER 50");
            // equalsIgnoreCase accepts any casing. A type matching none of recent, top_rated or
            // category loads nothing.
            if (!activity.lastPage && !activity.loadingMore && activity.wallpaperType.equalsIgnoreCase("recent")) {
                // Set before the request, so further scroll callbacks at the same position skip
                // loading while loadingMore stays true.
                activity.loadingMore = true;
                activity.wallpaperApi.loadTopRatedPage(activity.currentPage);
            } else if (!activity.lastPage && !activity.loadingMore && activity.wallpaperType.equalsIgnoreCase("top_rated")) {
                activity.loadingMore = true;
                activity.wallpaperApi.loadTopRated(activity.currentPage);
            } else if (!activity.lastPage && !activity.loadingMore && activity.wallpaperType.equalsIgnoreCase("category")) {
                activity.loadingMore = true;
                activity.wallpaperApi.loadByCategory(activity.category, activity.currentPage);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        Log.e(WallpaperActivity.LOG_TAG, "onPageSelected: Selected Wallpaper ID : " + activity.wallpapers.get(position).getWallpaperId());
        // A new WallpaperCountApi is made for each selection. It increments the view count and
        // saves a view log for the selected id.
        WallpaperCountApi wallpaperCountApi = new WallpaperCountApi();
        wallpaperCountApi.incrementCount("view", activity.wallpapers.get(position).getWallpaperId());
        wallpaperCountApi.saveViewLog(activity, activity.wallpapers.get(position).getWallpaperId());
        // Button states are refreshed for the newly selected position after the counts are sent.
        activity.updateButtonStates(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Called on every state change, so a single swipe (dragging, settling, idle) can call
        // loadBannerAd several times.
        activity.loadBannerAd();
    }
}
