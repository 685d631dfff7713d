/*
 * Starts loading the next wallpaper page when a staggered grid is scrolled to its end. It reads
 * and writes the fragment's loading, endReached, page, type and loader fields, and the fragment's
 * callback clears loading once the page arrives.
 */
package app.wallpaper.grid;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    final WallpaperListFragment fragment;

    InfiniteScrollListener(WallpaperListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

        // Any other layout manager is ignored.
        if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager mLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            int totalItemCount = mLayoutManager.getItemCount();
            int visibleItemCount = mLayoutManager.getChildCount();
            int[] firstVisibleItemPositions = mLayoutManager.findFirstVisibleItemPositions(null);
            int firstVisibleItem=0;
            if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                // Only the first span's position is used; with no visible item it is -1, which the
                // check below rejects.
                firstVisibleItem = firstVisibleItemPositions[0];
            }

            // request the next page once the end of a full page is reached
            if (!fragment.loading && !fragment.endReached && (visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= 50) {

                // Example: 50 items, first visible 44 and 6 visible give 50 >= 50, so a request is
                // made. loading is set first so later scroll events do not request again. A list
                // under 50 items never requests more.
                fragment.loading = true;
                Log.i(WallpaperListFragment.TAG, "onScrolled: REQUESTING FOR PAGE "+ fragment.page);
                // Any type other than recent, ignoring case, loads top rated.
                if(fragment.type.equalsIgnoreCase("recent"))
                    fragment.loader.loadMoreRecent(fragment.page);
                else
                    fragment.loader.loadTopRated(fragment.page);
            }
        }
    }
}
