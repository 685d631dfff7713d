package in.talvoro.msl.pictura.view.activities;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Date;

/**
 * WallpaperActivity's banner listener. Like RandomWallpaperAdListener it shows adOverButton at
 * the second opened ad, counted in reservedCount, and it stores that time as adBlockedTime, which
 * checkAdEnableTime reads to hide the button again.
 */
class BannerAdListener extends com.google.android.gms.ads.AdListener {
    final WallpaperActivity activity;

    BannerAdListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
        activity.reservedCount++;
        if (activity.reservedCount >= 2) {
            activity.adOverButton.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = activity.getSharedPreferences("pref", WallpaperActivity.MODE_PRIVATE).edit();
            editor.putString("adBlockedTime", activity.dateFormat.format(new Date()));
            editor.apply();
        }
    }
}
