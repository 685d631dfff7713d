/*
 * Each instance carries one cell's wallpaper URL and the adapter whose context is used to launch
 * the viewer. A tap builds an explicit intent with the URL as an extra and starts it.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import in.talvoro.msl.pictura.view.activities.WallpaperFullViewActivity;

/**
 * Opens a saved wallpaper's URL in WallpaperFullViewActivity.
 */
class FullViewClickListener implements View.OnClickListener
{
    final WallpaperAdapter2 adapter;
    final String url;

    FullViewClickListener(WallpaperAdapter2 adapter, String url)
    {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, WallpaperFullViewActivity.class);
        intent.putExtra("Image_URL", url);
        adapter.context.startActivity(intent);
    }
}
