/*
 * Finishes the two-step load started by FullImageListener: when the full-size image is ready, it
 * hides the first image and the progress bar held by that parent, leaving only the full-size view.
 */
package app.wallpaper.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class HideProgressListener implements com.bumptech.glide.request.RequestListener<Drawable>
{
    final FullImageListener parent;

    HideProgressListener(FullImageListener parent)
    {
        this.parent = parent;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        parent.image.setVisibility(View.GONE);
        parent.progress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource)
    {
        // A failed full-size load hides nothing, so the first image and the progress bar stay on
        // screen.
        return false;
    }
}
