package in.talvoro.msl.pictura.view.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the shown wallpaper ("WallpaperClicked") toggles the controls as the full-screen
 * button does.
 */
class FullscreenToggleReceiver extends BroadcastReceiver {
    final WallpaperActivity activity;

    FullscreenToggleReceiver(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onClick(activity.fullScreenButton);
    }
}
