/*
 * Handles a single tap on a wallpaper by logging it and asking the pager adapter to send its
 * wallpaper-clicked broadcast.
 */
package app.wallpaper.adapter;

import android.util.Log;
import android.view.View;

class WallpaperClickListener2 implements View.OnClickListener
{
    final WallpaperPagerAdapter fragment;

    WallpaperClickListener2(WallpaperPagerAdapter fragment)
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
