/*
 * Loads wallpaper pages by category or by top rating for a WallpaperListCallback, and logs ad
 * clicks. Each load enqueues a tagged request whose result goes to onWallpapersLoaded as a parsed
 * list, or as an empty list on failure. The ad-click log uses the same service, but its outcome is
 * dropped.
 */
package app.event;

import app.model.Wallpaper;

import okhttp3.ResponseBody;

import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListApi extends BaseApi {
    /**
     * Supplied by the constructor; every load result is delivered here whatever its tag, so the
     * receiver sees one stream of pages.
     */
    WallpaperListCallback listener;

    public interface WallpaperListCallback {
        void onWallpapersLoaded(List<Wallpaper> wallpapers);
    }

    public WallpaperListApi(WallpaperListCallback listener){
        this.listener = listener;
    }

    public void loadByCategory(String categoryName, int pageNumber){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.getWallpapersByCategory(categoryName, pageNumber);
        enqueueCall(call, "loadWallpapersByCategories");
    }
    
    public void loadTopRated(int page){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.getTopRated(page);
        enqueueCall(call, "loadTopRatedWallpaper");
    }

    public void loadTopRatedPage(int page){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.getRecent(page);
        enqueueCall(call, "loadTopRatedWallpaper");
    }
    
    /**
     * All six values are passed to the logAd request unchanged.
     */
    public void logAdClick(final String adClickReference, final String adType, final String adPosition, final String activity
            , final String showNumber, int position){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.logAd(adClickReference, adType, adPosition, activity, showNumber, position);
        enqueueCall(call, "adClickLog");
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // An ad click's log answers with no wallpapers.
        if(requestTag.equals("adClickLog"))
            return;
        // Failure yields an empty list rather than null, so the receiver can iterate it without a
        // check.
        if(failed){
            listener.onWallpapersLoaded(new ArrayList<Wallpaper>());
        } else {
            listener.onWallpapersLoaded(parseList(response, Wallpaper[].class));
        }
    }
}
