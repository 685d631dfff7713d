package app.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b.c.c.p;

import e.F;
import e.O;

import g.w;

import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.Arrays;
import java.util.List;

public abstract class BaseApi {
    final static String TAG = "b";


    static WallpaperApi createService() {
        F.a_2 builder = new F.a_2();
        builder.a(true);
        F client = builder.a();

        w.a_2 retrofit = new w.a_2();
        retrofit.a("http://wallpapers.example/");
        retrofit.a(client);
        retrofit.a(g.a.a.a_2.a());
        w build = retrofit.a();
        return build.a(WallpaperApi.class);
    }

    protected void enqueueCall(g.b_2<O> call, String requestTag){
        call.a(new ApiCallback(this, requestTag));
    }

    protected abstract void onResult(String requestTag, boolean failed, String response);

    public static <T> List<T> parseList(String jsonString, Class<T[]> clazz) {
        T[] list = new p().a(jsonString, clazz);
        return Arrays.asList(list);
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null)
            return false;

        NetworkInfo[] netInfoList = connectivityManager.getAllNetworkInfo();

        if (netInfoList != null) {
            for (NetworkInfo ni : netInfoList) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
