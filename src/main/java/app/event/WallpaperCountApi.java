package app.event;

import android.content.Context;
import android.os.Build;

import e.O;

import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

public class WallpaperCountApi extends BaseApi {
    String wallpaperId;
    public WallpaperCountApi(){

    }

    public void incrementCount(String wallpaperId, String countType){
        WallpaperApi wallpaperApi = createService();
        g.b_2<O> call = wallpaperApi.countWallpaper(wallpaperId, countType);
        enqueueCall(call, "incrementCount");
    }

    public void setWallpaperCount(Context context, String wallpaperId){
        String random = null;
        String packageName = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
        if(AppUtils.getPreference(context, "RANDOM_NUMBER").equalsIgnoreCase("empty")){
            AppUtils.savePreference(context, "RANDOM_NUMBER", packageName);
            random = packageName;
        } else {
            random = AppUtils.getPreference(context, "RANDOM_NUMBER");
        }
        WallpaperApi wallpaperApi = createService();
        g.b_2<O> call = wallpaperApi.saveSetWallpaper(random, wallpaperId);
        this.enqueueCall(call, "setWallpaperCount");
    }

    public void saveViewLog(Context context, String wallpaperId){
        String random = null;
        String packageName = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
        if(AppUtils.getPreference(context, "RANDOM_NUMBER").equalsIgnoreCase("empty")){
            AppUtils.savePreference(context, "RANDOM_NUMBER", packageName);
            random = packageName;
        } else {
            random = AppUtils.getPreference(context, "RANDOM_NUMBER");
        }
        WallpaperApi api = createService();
        g.b_2<O> call = api.saveViewWallpaperLog(random, wallpaperId);
        enqueueCall(call, "saveViewWallpaperLog");
        this.wallpaperId = wallpaperId;
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        if(failed && requestTag.equalsIgnoreCase("saveViewWallpaperLog")){
            String packageName = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
            b.a.b.a_2.a("Pictura", "User ID : "+packageName+", Wallpaper ID : "+wallpaperId);
        }
    }
}
