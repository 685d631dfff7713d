/*
 * Supplies the pages of a tabbed pager: recent wallpapers, top-rated wallpapers and a categories
 * page built from featured and category JSON. The data is handed in once through the constructor
 * and passed to each fragment's newInstance when the pager asks for that page. The page count is
 * whatever the caller passes, independent of how many positions getItem maps.
 */
package app.wallpaper.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.model.Wallpaper;
import app.wallpaper.grid.CategoriesFragment;
import app.wallpaper.grid.WallpaperListFragment;

import java.util.List;

import org.json.JSONArray;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter
{
    private int count;
    private List<Wallpaper> recentWallpapers;
    private List<Wallpaper> topRatedWallpapers;
    private JSONArray categoriesJson;
    private JSONArray featuredJson;

    public CategoryPagerAdapter(FragmentManager fm, int count, List<Wallpaper> recentWallpapers,
                                List<Wallpaper> topRatedWallpapers, JSONArray featuredJson, JSONArray categoriesJson)
    {
        super(fm);
        this.count = count;
        this.recentWallpapers = recentWallpapers;
        this.topRatedWallpapers = topRatedWallpapers;
        this.featuredJson = featuredJson;
        this.categoriesJson = categoriesJson;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A blank Fragment is returned for any position other than 0, 1 or 2, for example when
        // count is above 3.
        Fragment fragment = new Fragment();

        switch(position)
        {
            case 0:
                // Positions 0 and 1 use the same fragment type and differ only in the list and the
                // label string passed in.
                fragment = WallpaperListFragment.newInstance(recentWallpapers, "recent");
                break;
            case 1:
                fragment = WallpaperListFragment.newInstance(topRatedWallpapers, "top_rated");
                break;
            case 2:
                fragment = CategoriesFragment.newInstance(featuredJson, categoriesJson);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return count;
    }

    @Override
    public Parcelable saveState()
    {
        // Returning null means the pager saves no fragment state, so when pages are recreated they
        // are built again through getItem from the constructor data.
        return null;
    }
}
