/*
 * Handles a single tap on a wallpaper by logging it and asking the pager adapter to send its
 * wallpaper-clicked broadcast, the same as WallpaperClickListener2.
 */
package app.wallpaper.adapter;

import android.util.Log;
import android.view.View;

class WallpaperTapListener implements View.OnClickListener
{
    final WallpaperPagerAdapter fragment;

    WallpaperTapListener(WallpaperPagerAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Log.e(WallpaperPagerAdapter.TAG, "onClick: Wallpaper Single Click Done ");
        fragment.sendWallpaperClickedBroadcast();
    }
}
