/*
 * Chains two Glide loads on RandomWallpaperActivity. When the thumbnail is ready, the full-size
 * image is loaded into wallpaperImageView, and PictureProgressHideListener then hides the
 * thumbnail and progress bar. If the thumbnail fails, only the progress bar is hidden and a toast
 * is shown.
 */
package in.talvoro.msl.pictura.view.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import app.model.Wallpaper;

class RandomWallpaperLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final RandomWallpaperActivity activity;
    final Wallpaper wallpaper;

    RandomWallpaperLoadListener(RandomWallpaperActivity activity, Wallpaper wallpaper) {
        this.activity = activity;
        this.wallpaper = wallpaper;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // On this path the full-size request is never started, so the thumbnail view keeps
        // whatever it held.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // Once the thumbnail is ready, load the full-size image
        String url = "http://images.example/pictura/uploads/" + wallpaper.getCategory() + "/" + wallpaper.getWallpaperId() + ".jpg";
        // The path ends in the category and id, e.g. category Nature with id 12 ends in
        // Nature/12.jpg.
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).load(url);
        request.listener(new PictureProgressHideListener(this));
        request.into(activity.wallpaperImageView);
        // Returning false lets Glide also put the thumbnail into its own target.
        return false;
    }
}
