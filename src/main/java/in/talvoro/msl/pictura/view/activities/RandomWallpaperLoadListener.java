package in.talvoro.msl.pictura.view.activities;

import android.graphics.drawable.Drawable;

import app.model.Wallpaper;

/**
 * Attached to the thumbnail load. It chains the full-size load once the thumbnail is in.
 */
class RandomWallpaperLoadListener implements b.b.a.f.d_2<Drawable> {
    final RandomWallpaperActivity activity;
    final Wallpaper wallpaper;

    RandomWallpaperLoadListener(RandomWallpaperActivity activity, Wallpaper wallpaper) {
        this.activity = activity;
        this.wallpaper = wallpaper;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.z e, Object model, b.b.a.f.a.h<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, b.b.a.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // Once the thumbnail is ready, load the full-size image
        String url = "http://images.example/pictura/uploads/" + wallpaper.getCategory() + "/" + wallpaper.getWallpaperId() + ".jpg";
        // The path is category, then id: category "Nature" and id "12" end in "Nature/12.jpg".
        b.b.a.k<Drawable> request = b.b.a.c_2.a(activity).a(url);
        // The hide listener is attached before the image view is passed in.
        request.a(new PictureProgressHideListener(this));
        request.a(activity.wallpaperImageView);
        return false;
    }
}
