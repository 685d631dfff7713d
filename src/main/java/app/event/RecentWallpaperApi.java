/*
 * Loads paged lists of recent or top-rated wallpapers for a fragment that implements
 * RecentWallpaperCallback. Both load methods enqueue requests whose results reach the same
 * onRecentLoaded, so the receiver cannot tell which request produced a list.
 */
package app.event;

import android.support.v4.app.Fragment;

import app.model.Wallpaper;

import okhttp3.ResponseBody;

import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.ArrayList;
import java.util.List;

public class RecentWallpaperApi extends BaseApi {
    RecentWallpaperCallback listener;

    public interface RecentWallpaperCallback {
        void onRecentLoaded(List<Wallpaper> recentWallpaperList);
    }

    public RecentWallpaperApi(Fragment context){
        // The fragment must implement RecentWallpaperCallback, otherwise this cast throws at
        // construction.
        listener = (RecentWallpaperCallback) context;
    }

    public void loadMoreRecent(int page){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.getRecent(page);
        enqueueCall(call, "loadMoreRecent");
    }
    
    public void loadTopRated(int page){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.getTopRated(page);
        enqueueCall(call, "loadTopRated");
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // The tag is not checked; a failure reports an empty list instead of null.
        if(failed) {
            listener.onRecentLoaded(new ArrayList<Wallpaper>());
        } else {
            listener.onRecentLoaded(parseList(response, Wallpaper[].class));
        }
    }
}
