/*
 * Starts CategoriesActivity for the category of one wallpaper when its view is tapped, passing
 * that category as the "category" extra.
 */
package app.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import in.talvoro.msl.pictura.view.activities.CategoriesActivity;

class CategoryClickListener2 implements View.OnClickListener
{
    final WallpaperPagerAdapter fragment;
    /**
     * Index into the pager adapter's wallpaper list, read only at click time, so it names whatever
     * wallpaper sits at that index when tapped.
     */
    final int position;

    CategoryClickListener2(WallpaperPagerAdapter fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.context, CategoriesActivity.class);
        intent.putExtra("category", fragment.wallpapers.get(position).getCategory());
        fragment.context.startActivity(intent);
    }
}
