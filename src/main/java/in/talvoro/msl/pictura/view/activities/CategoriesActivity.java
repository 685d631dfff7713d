/*
 * Shows one category's wallpapers in a two-column grid, filled page by page. onCreate reads the
 * category, wires the adapter and the scroll listener, and requests page 1. onWallpapersLoaded
 * appends each page, advances currentPage and tells the adapter whether more pages exist.
 * isLoading, isLastPage and currentPage are package-visible, and the scroll listener is given this
 * activity.
 */
package in.talvoro.msl.pictura.view.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.talvoro.msl.pictura.R;

import app.event.WallpaperListApi;
import app.model.Wallpaper;
import app.wallpaper.adapter.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of the category in the "category" extra, 50 a page; PaginationScrollListener
 * asks for the next page at the end of the grid.
 */
public class CategoriesActivity extends AppCompatActivity implements WallpaperListApi.WallpaperListCallback {

    boolean isLoading = false;
    boolean isLastPage = false;
    /**
     * The next page to load.
     */
    int currentPage = 1;
    WallpaperListApi presenter;
    private List<Wallpaper> wallpapers = new ArrayList<>();
    private WallpaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);
        String category = getIntent().getExtras().getString("category");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WallpaperAdapter(this, wallpapers, "category", category);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(this));

        presenter = new WallpaperListApi(this);
        // Set before the request and cleared only in onWallpapersLoaded, so it stays true while a
        // page is in flight.
        isLoading = true;
        presenter.loadByCategory(category, currentPage);
    }

    @Override
    public void onWallpapersLoaded(List<Wallpaper> wallpaperList) {
        isLoading = false;
        if (wallpaperList.size() > 0) {
            // a page with fewer than 50 items is the last one
            isLastPage = wallpaperList.size() < 50;
            wallpapers.addAll(wallpaperList);
            // With 60 wallpapers in a category, page 1 brings 50, so isLastPage stays false and
            // currentPage becomes 2. Page 2 brings 10, so isLastPage turns true and currentPage
            // becomes 3.
            currentPage++;
        } else {
            // An empty page does not advance currentPage.
            isLastPage = true;
        }
        adapter.updatePage(isLastPage, currentPage);
    }
}
