/*
 * Shows a two-column staggered grid of wallpapers handed in through the arguments and appends
 * further pages as they load. InfiniteScrollListener reads this fragment's package-private paging
 * fields and asks the loader for a page. The loader calls onRecentLoaded with the result, which
 * appends to the same list the adapter was built with and passes the new paging state to the
 * adapter.
 */
package app.wallpaper.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.talvoro.msl.pictura.R;

import app.event.RecentWallpaperApi;
import app.model.Wallpaper;
import app.wallpaper.adapter.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListFragment extends Fragment implements RecentWallpaperApi.RecentWallpaperCallback {
    RecyclerView recyclerView;
    WallpaperAdapter adapter;
    List<Wallpaper> wallpapers;
    RecentWallpaperApi loader;

    /**
     * Next page number to request; onRecentLoaded advances it after each non-empty result.
     */
    int page = 2;
    /**
     * Set by the scroll listener before a request and cleared when a result arrives, so only one
     * request is pending at a time.
     */
    boolean loading = false;
    boolean endReached = false;
    String type = "recent";
    RecyclerView.LayoutManager layoutManager;
    static final String TAG = WallpaperListFragment.class.getSimpleName();

    private void setupRecyclerView(View v) {
        loader = new RecentWallpaperApi(this);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        layoutManager = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(getActivity(), wallpapers, type,"");
        // The viewer opened from the grid pages on from the next page, not page 1 again.
        adapter.updatePage(endReached, page);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops items updated in place from cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        addScrollListener(recyclerView);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view, container, false);
        wallpapers = new ArrayList<>();

        // getArguments() must be non-null, as newInstance ensures; without a list, type stays
        // recent.
        List<Wallpaper> mWallpapers = getArguments().getParcelableArrayList("wallpapers");

        if (mWallpapers != null) {
            type = getArguments().getString("type");
            wallpapers.addAll(mWallpapers);
        }
        setupRecyclerView(rootView);
        return rootView;
    }

    private void addScrollListener(RecyclerView recyclerView){
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
    }

    public static Fragment newInstance(List<Wallpaper> wallpapers, String type) {
        Fragment wallpaperListFragment = new WallpaperListFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle only accepts that type.
        args.putParcelableArrayList("wallpapers", new ArrayList<Wallpaper>(wallpapers));
        args.putString("type", type);
        wallpaperListFragment.setArguments(args);
        return wallpaperListFragment;
    }

    @Override
    public void onRecentLoaded(List<Wallpaper> wallpapers) {
        loading = false;

        // Example: 50 items loaded at page 2 give endReached false and page 3, and 30 items give
        // endReached true and page 3. An empty result sets endReached and leaves page at 2.
        if (wallpapers.size() > 0) {
            // a page with fewer than 50 items is the last one
            endReached = wallpapers.size() < 50;
            this.wallpapers.addAll(wallpapers);
            page++;
            Log.i(TAG, "onMoreWallpapers: CURRENT PAGE " + page);
        } else {
            endReached = true;
        }
        adapter.updatePage(endReached, page);
    }
}
