/*
 * Retrofit interface for the wallpaper server. Each method maps to a GET on a path relative to the
 * base URL, and its parameters become query fields, so getWallpapersByCategory("Nature", 2)
 * requests api/category?category=Nature&page=2. Calls return raw bodies, and nothing is sent until
 * the returned Call is executed or enqueued.
 */
package in.talvoro.msl.pictura.presenter.utils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The wallpaper server's calls. Every answer is read as text by the API classes: wallpaper lists
 * are JSON arrays, the index page a JSON object, the config an encrypted string.
 */
public interface WallpaperApi {
    @GET("api/config")
    Call<ResponseBody> getConfig();

    @GET("api/index")
    Call<ResponseBody> getIndexPage(@Query("page") int page);

    @GET("api/recent")
    Call<ResponseBody> getRecent(@Query("page") int page);

    @GET("api/top_rated")
    Call<ResponseBody> getTopRated(@Query("page") int page);

    @GET("api/category")
    Call<ResponseBody> getWallpapersByCategory(@Query("category") String category, @Query("page") int page);

    @GET("api/random")
    Call<ResponseBody> getRandomWallpaper();

    @GET("api/count")
    Call<ResponseBody> countWallpaper(@Query("id") String wallpaperId, @Query("type") String countType);

    @GET("api/log/tab")
    Call<ResponseBody> saveTabSelectLog(@Query("user") String user, @Query("tab") String tab);

    @GET("api/log/set_wallpaper")
    Call<ResponseBody> saveSetWallpaper(@Query("user") String user, @Query("id") String wallpaperId);

    @GET("api/log/view")
    Call<ResponseBody> saveViewWallpaperLog(@Query("user") String user, @Query("id") String wallpaperId);

    /**
     * Five of the six fields are strings; position alone is an int, so it is sent as its decimal
     * digits.
     */
    @GET("api/log/ad")
    Call<ResponseBody> logAd(@Query("reference") String adClickReference, @Query("type") String adType,
                             @Query("ad_position") String adPosition, @Query("activity") String activity,
                             @Query("show_number") String showNumber, @Query("position") int position);
}
