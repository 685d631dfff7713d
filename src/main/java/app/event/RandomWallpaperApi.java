/*
 * Fetches one random wallpaper and reports it to a RandomWallpaperCallback. The response is parsed
 * as a wallpaper array and only its first element is passed on; a failed request or an empty array
 * reports null.
 */
package app.event;

import app.model.Wallpaper;

import okhttp3.ResponseBody;

import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.List;

public class RandomWallpaperApi extends BaseApi {

    private RandomWallpaperCallback listener;

    public RandomWallpaperApi(RandomWallpaperCallback listener){
        this.listener = listener;
    }

    public void loadRandomWallpaper(){
        WallpaperApi api = createService();
        retrofit2.Call<ResponseBody> call = api.getRandomWallpaper();
        enqueueCall(call, "getRandomWallpaper");
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // Only the getRandomWallpaper tag, the one this class enqueues, reaches the callback;
        // other tags are ignored.
        switch (requestTag){
            case "getRandomWallpaper":
                if(!failed) {
                    List<Wallpaper> random = parseList(response, Wallpaper[].class);
                    listener.onRandomWallpaper(random.isEmpty() ? null : random.get(0));
                } else {
                    listener.onRandomWallpaper(null);
                }
        }
    }
    
    public interface RandomWallpaperCallback {
        void onRandomWallpaper(Wallpaper wallpaper);
    }
}
