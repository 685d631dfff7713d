package in.talvoro.msl.pictura.presenter.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.security.SecureRandom;

/**
 * Ad ids and settings that ConfigApi sets from the server's config answer, and small helpers.
 * The ids stay null (or 0) until the config has arrived.
 */
public class AppUtils {
    public static String admobAppId;
    public static String admobBannerId;
    public static String admobTenthImageInterstitialId;
    public static String admobTwentiethVideoId;
    public static String admobCloseImageId;
    public static String admobEveryFiveDownloadVideoId;
    public static String inmobiAppId;
    public static long inmobiNativeGridId;
    public static long inmobiTenthImageInterstitialId;
    public static long inmobiTwentiethVideoId;
    public static long inmobiEveryFiveDownloadVideoId;
    public static long inmobiCloseImageId;
    public static int adClickBlockTimeHour;

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Ten random letters and digits; the API classes append it to the device name to make the
     * user id that they store once as RANDOM_NUMBER.
     */
    public static String generateRandomString() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            builder.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
