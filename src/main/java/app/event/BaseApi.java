/*
 * Base for the request classes: a subclass builds a service with createService, enqueues one call
 * with a tag, and ApiCallback later hands that tag, a failed flag and the body text back to the
 * subclass's onResult. Gson array parsing and a connectivity check are offered as static helpers.
 */
package app.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.Arrays;
import java.util.List;

public abstract class BaseApi {
    final static String TAG = BaseApi.class.getSimpleName();


    /**
     * Builds a new client and Retrofit instance on each call, and each request method shown calls
     * it once; the client retries on connection failure.
     */
    static WallpaperApi createService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://wallpapers.example/")
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        return retrofit.create(WallpaperApi.class);
    }

    protected void enqueueCall(retrofit2.Call<ResponseBody> call, String requestTag){
        call.enqueue(new ApiCallback(this, requestTag));
    }

    /**
     * response is null whenever failed is true, so implementations must check failed before using
     * it.
     */
    protected abstract void onResult(String requestTag, boolean failed, String response);

    /**
     * Gson parses the JSON array into a T[], which is wrapped as a fixed-size list backed by that
     * array, so callers cannot add or remove items.
     */
    public static <T> List<T> parseList(String jsonString, Class<T[]> clazz) {
        T[] list = new Gson().fromJson(jsonString, clazz);
        return Arrays.asList(list);
    }
    /**
     * Returns true as soon as any reported network is CONNECTED; a missing service or a null list
     * yields false.
     */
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
