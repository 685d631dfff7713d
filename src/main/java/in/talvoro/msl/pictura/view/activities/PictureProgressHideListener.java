/*
 * Listens to the full-size image request that RandomWallpaperLoadListener starts. Once that image
 * is ready, it hides the thumbnail view and the progress bar on the shared
 * RandomWallpaperActivity.
 */
package in.talvoro.msl.pictura.view.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

class PictureProgressHideListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final RandomWallpaperLoadListener parent;

    PictureProgressHideListener(RandomWallpaperLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // A failed full-size load changes nothing, so the thumbnail and progress bar stay visible.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        parent.activity.thumbWallpaperImageView.setVisibility(View.GONE);
        parent.activity.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still set the drawable into wallpaperImageView.
        return false;
    }
}
