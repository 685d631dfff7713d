/*
 * Sends usage counts and logs for wallpapers and reports nothing back to a caller. incrementCount
 * sends a count of a given type. setWallpaperCount and saveViewLog send a per-device user id kept
 * in preferences together with the wallpaper id, and saveViewLog also remembers the ids it sent,
 * which onResult uses when that request fails.
 */
package app.event;

import android.content.Context;
import android.os.Build;

import okhttp3.ResponseBody;

import app.model.PreferenceStore;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

public class WallpaperCountApi extends BaseApi {
    /**
     * Set by saveViewLog; with several view logs in flight these hold the latest call's values,
     * not necessarily those of the request that failed.
     */
    String wallpaperId;
    String userId;
    public WallpaperCountApi(){

    }

    public void incrementCount(String countType, String wallpaperId){
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.countWallpaper(wallpaperId, countType);
        enqueueCall(call, "incrementCount");
    }

    public void setWallpaperCount(Context context, String wallpaperId){
        String random = null;
        // The id is built on each call but saved only while preferences still return the "empty"
        // default; after that the saved id is sent.
        String newUserId = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
        if(PreferenceStore.getValue(context, "RANDOM_NUMBER").equalsIgnoreCase("empty")){
            PreferenceStore.saveValue(context, "RANDOM_NUMBER", newUserId);
            random = newUserId;
        } else {
            random = PreferenceStore.getValue(context, "RANDOM_NUMBER");
        }
        WallpaperApi wallpaperApi = createService();
        retrofit2.Call<ResponseBody> call = wallpaperApi.saveSetWallpaper(random, wallpaperId);
        this.enqueueCall(call, "setWallpaperCount");
    }

    public void saveViewLog(Context context, String wallpaperId){
        String random = null;
        String newUserId = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
        if(PreferenceStore.getValue(context, "RANDOM_NUMBER").equalsIgnoreCase("empty")){
            PreferenceStore.saveValue(context, "RANDOM_NUMBER", newUserId);
            random = newUserId;
        } else {
            random = PreferenceStore.getValue(context, "RANDOM_NUMBER");
        }
        WallpaperApi api = createService();
        retrofit2.Call<ResponseBody> call = api.saveViewWallpaperLog(random, wallpaperId);
        enqueueCall(call, "saveViewWallpaperLog");
        // Assigned after enqueueing, which does not wait for the response, so these fields hold
        // the values of the latest saveViewLog call by the time its callback runs.
        this.wallpaperId = wallpaperId;
        this.userId = random;
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // Only a failed view log is acted on; every other outcome, including all count requests,
        // is ignored.
        if(failed && requestTag.equalsIgnoreCase("saveViewWallpaperLog")){
            b.a.b.a_2.a("Pictura", "User ID : "+userId+", Wallpaper ID : "+wallpaperId);
        }
    }
}
