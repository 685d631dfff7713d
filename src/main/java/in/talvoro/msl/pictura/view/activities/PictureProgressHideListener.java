package in.talvoro.msl.pictura.view.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Attached to the full-size image load.
 */
class PictureProgressHideListener implements b.b.a.f.d_2<Drawable> {
    final RandomWallpaperLoadListener parent;

    PictureProgressHideListener(RandomWallpaperLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean a(com.bumptech.glide.load.b.z e, Object model, b.b.a.f.a.h<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, b.b.a.f.a.h<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // The thumbnail and spinner are hidden only after the full-size image is ready.
        parent.activity.thumbWallpaperImageView.setVisibility(View.GONE);
        parent.activity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
