/*
 * Chains two Glide loads for one wallpaper page. Once the first image is ready, it starts loading
 * the full-size file into a second ImageView. When that load finishes, HideProgressListener hides
 * the first image and the progress bar. The fields carry the views and the wallpaper position that
 * both listeners need.
 */
package app.wallpaper.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class FullImageListener implements com.bumptech.glide.request.RequestListener<Drawable>
{
    final WallpaperPagerAdapter fragment;
    final int position;
    final ImageView image;
    final ProgressBar progress;
    final ImageView fullImage;

    FullImageListener(WallpaperPagerAdapter fragment, int position, ImageView image, ProgressBar progress, ImageView fullImage)
    {
        this.fragment = fragment;
        this.position = position;
        this.image = image;
        this.progress = progress;
        this.fullImage = fullImage;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        Log.e(WallpaperPagerAdapter.TAG, "onSuccess: Loading Main Image");
        // The full-size address is the uploads path followed by the wallpaper's category and id at
        // this position, as category/id.jpg.
        String url = "http://images.example/pictura/uploads/" + fragment.wallpapers.get(position).getCategory() + "/" + fragment.wallpapers.get(position).getWallpaperId() + ".jpg";

        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(fragment.context).load(url);
        requestBuilder.listener(new HideProgressListener(this));
        requestBuilder.into(fullImage);
        // Returning false lets Glide still place the first image in its own target while the
        // full-size load runs.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource)
    {
        // On failure no full-size load is started and Glide's default failure handling applies.
        return false;
    }
}
