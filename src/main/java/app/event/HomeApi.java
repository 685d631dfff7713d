/*
 * Loads the home screen's data and logs tab selections under a per-device user id. loadIndexPage
 * and saveTabSelectLog each enqueue one tagged request. onResult parses the index response into
 * recent and top-rated wallpaper lists plus two category arrays and passes them to the
 * HomeCallback, falling back to empty lists and arrays when the index request fails or its JSON
 * lacks a field.
 */
package app.event;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.model.Wallpaper;

import okhttp3.ResponseBody;

import app.model.PreferenceStore;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeApi extends BaseApi {

    private HomeCallback listener;
    private static final String logTag = HomeApi.class.getSimpleName();

    public HomeApi(Context context){
        // The Context must implement HomeCallback, or this cast throws ClassCastException at
        // construction.
        listener = (HomeCallback) context;
    }

    public void loadIndexPage(int page){
        WallpaperApi api = createService();
        retrofit2.Call<ResponseBody> call = api.getIndexPage(page);
        enqueueCall(call, "loadIndexPage");
    }

    public void saveTabSelectLog(Context context, String selectedTab){
        String random = null;
        // A new id is built on every call but stored only while preferences still return the
        // "empty" default; afterwards the stored id is reused, so the device keeps sending the
        // same id.
        String newUserId = Build.MODEL + "-" + Build.DEVICE + "-" + Build.ID + "-" + AppUtils.generateRandomString();
        if(PreferenceStore.getValue(context, "RANDOM_NUMBER").equalsIgnoreCase("empty")){
            PreferenceStore.saveValue(context, "RANDOM_NUMBER", newUserId);
            random = newUserId;
        } else {
            random = PreferenceStore.getValue(context, "RANDOM_NUMBER");
        }
        WallpaperApi api = createService();
        retrofit2.Call<ResponseBody> call = api.saveTabSelectLog(random, selectedTab);
        enqueueCall(call, "saveTabSelectLog");
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // A failed tab log leaves the shown lists alone.
        if(failed && !requestTag.equals("saveTabSelectLog")) {
            listener.onHomeData(new ArrayList<Wallpaper>(), new ArrayList<Wallpaper>(), new JSONArray(), new JSONArray());
            b.a.b.a_2.a("Pictura", "No Data Received");
        } else {
            Log.i(logTag, "onServerResponse: " + response);
            // Any tag other than saveTabSelectLog is treated as the index page, the only other tag
            // this class enqueues.
            switch (requestTag){
                case "saveTabSelectLog":
                    break;
                default:
                    try{
                        JSONObject object = new JSONObject(response);
                        // getString yields the text of the recent value, which Gson then parses as
                        // an array of Wallpaper objects.
                        String jsonContent = object.getString("recent");
                        List<Wallpaper> wallpapers = parseList(jsonContent, Wallpaper[].class);
                        jsonContent = object.getString("top_rated");
                        List<Wallpaper> topRatedList = parseList(jsonContent, Wallpaper[].class);
                        listener.onHomeData(wallpapers, topRatedList
                                , object.getJSONArray("categories")
                                , object.getJSONArray("category_top_rated"));
                    }catch (JSONException e){
                        e.printStackTrace();
                        // Same empty fallback as a failed request, so a malformed index response
                        // still produces a callback.
                        listener.onHomeData(new ArrayList<Wallpaper>(), new ArrayList<Wallpaper>(), new JSONArray(), new JSONArray());
                    }
            }
        }
    }

    /**
     * Receives the index data; the two arrays are the response's categories and category_top_rated
     * values.
     */
    public interface HomeCallback {
        void onHomeData(List<Wallpaper> recentList,
                        List<Wallpaper> topRatedList,
                        JSONArray recentKeywords,
                        JSONArray topKeywords);
    }
}
