/*
 * Fetches the ad configuration, decrypts it and stores the ad identifiers in AppUtils' static
 * fields before starting both ad SDKs. loadConfig enqueues one request tagged loadConfig, and
 * onResult, for that tag only, separates the key characters from the payload, decrypts the Base64
 * remainder and reads the JSON fields in order. An exception anywhere in that chain stops the
 * remaining steps and is only printed.
 */
package app.event;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.inmobi.sdk.InMobiSdk;

import okhttp3.ResponseBody;

import in.talvoro.msl.pictura.presenter.utils.AesDecryptor;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperApi;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class ConfigApi extends BaseApi{
    private static final String logTag = ConfigApi.class.getSimpleName();
    /**
     * Used only to get the application context for SDK initialisation.
     */
    private Context appContext;

    public ConfigApi(Context context){
        appContext = context;
    }

    public void loadConfig(){
        WallpaperApi api = BaseApi.createService();
        retrofit2.Call<ResponseBody> config = api.getConfig();
        enqueueCall(config, "loadConfig");
    }

    @Override
    protected void onResult(String requestTag, boolean failed, String response) {
        // Failures are dropped, so nothing is retried and no caller is told.
        if(failed)
            return;
        switch (requestTag){
            case "loadConfig":
                try {
                    // The response is "<payload>$<count>": the key characters are spread through
                    // the payload at a fixed step and are cut out before decoding the rest.
                    String[] split = response.split(Pattern.quote("$"));
                    // shift is the number of key characters; a response without '$' makes split[1]
                    // throw, and the catch absorbs it.
                    int shift = Integer.parseInt(split[1]);
                    int start = split[0].length() - shift;
                    StringBuilder word = new StringBuilder();
                    // Integer division, so a shift of 0 throws here. Example: a 10-character
                    // payload with count 2 gives start 8 and step 4, so the characters at original
                    // indices 4 and 8 form the key.
                    int step = start/shift;
                    StringBuilder cutThisPart = new StringBuilder(split[0]);
                    for (int i=0;(shift - i)>0;i++){
                        word.append(split[0].charAt((i + 1) * step));
                        // Each earlier deletion moves later characters left by one, so the i-th
                        // deletion subtracts i; in the example it removes index 4, then index 7 of
                        // the shortened builder, which was original index 8.
                        cutThisPart.deleteCharAt((i + 1) * step - i);
                    }
                    String value = cutThisPart.toString();
                    // The key is the UTF-8 bytes of the collected characters, and the ciphertext
                    // is the Base64 decoding of what remains after the cuts.
                    byte[] decrypted = AesDecryptor.decrypt(Base64.decode(value, Base64.DEFAULT), word.toString().getBytes("utf-8"));
                    String jsonConfig = new String(decrypted, "utf-8");
                    JSONObject jsonObject = new JSONObject(jsonConfig);
                    // getString, getLong and getInt throw on a missing key or a value of the wrong
                    // type, which aborts the rest, leaving later AppUtils fields unchanged and the
                    // SDKs not started.
                    AppUtils.admobAppId = jsonObject.getString("ADMOB_APP_ID");
                    AppUtils.admobBannerId = jsonObject.getString("ADMOB_BANNER");
                    AppUtils.admobTenthImageInterstitialId = jsonObject.getString("ADMOB_APP_TENTH_IMAGE_INTERSTITIAL_UNIT_ID");
                    AppUtils.admobTwentiethVideoId = jsonObject.getString("ADMOB_APP_TWENTIETH_VIDEO_UNIT_ID");
                    AppUtils.admobCloseImageId = jsonObject.getString("ADMOB_APP_CLOSE_IMAGE_UNIT_ID");
                    AppUtils.admobEveryFiveDownloadVideoId = jsonObject.getString("ADMOB_APP_EVERY_FIVE_DOWNLOAD_VIDEO_UNIT_ID");
                    AppUtils.inmobiAppId = jsonObject.getString("INMOBI_APP_ID");
                    AppUtils.inmobiNativeGridId = jsonObject.getLong("INMOBI_NATIVE_GRID_ID");
                    AppUtils.inmobiTenthImageInterstitialId = jsonObject.getLong("INMOBI_APP_TENTH_IMAGE_INTERSTITIAL_UNIT_ID");
                    AppUtils.inmobiTwentiethVideoId = jsonObject.getLong("INMOBI_APP_TWENTIETH_VIDEO_UNIT_ID");
                    AppUtils.inmobiEveryFiveDownloadVideoId = jsonObject.getLong("INMOBI_APP_EVERY_FIVE_DOWNLOAD_VIDEO_UNIT_ID");
                    AppUtils.inmobiCloseImageId = jsonObject.getLong("INMOBI_APP_CLOSE_IMAGE_UNIT_ID");
                    AppUtils.adClickBlockTimeHour = jsonObject.getInt("AD_CLICK_BLOCK_TIME_HOUR");
                    Log.e(logTag, "onServerResponse: AD_CLICK_BLOCK_TIME_HOUR : " + AppUtils.adClickBlockTimeHour);
                    // The SDKs are started only after every field has been read, and with the
                    // application context so no activity is held.
                    MobileAds.initialize(appContext.getApplicationContext(), AppUtils.admobAppId);
                    InMobiSdk.init(appContext.getApplicationContext(), AppUtils.inmobiAppId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
