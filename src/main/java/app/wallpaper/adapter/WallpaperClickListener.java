/*
 * Opens WallpaperActivity for a tapped wallpaper. It copies the adapter's whole list into a new
 * ArrayList for putParcelableArrayList, so Wallpaper must be Parcelable. It also adds the current
 * page, type, category and the wallpaper's index in that list, counted without ad rows so it
 * points straight at the tapped picture.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.talvoro.msl.pictura.view.activities.WallpaperActivity;

import java.util.ArrayList;

class WallpaperClickListener implements View.OnClickListener {
    final WallpaperAdapter adapter;
    final int position;

    WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WallpaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("wallpapers", new ArrayList<>(adapter.wallpapers));
        bundle.putInt("currentPage", adapter.currentPage);
        bundle.putString("type", adapter.type);
        bundle.putString("category", adapter.category);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
