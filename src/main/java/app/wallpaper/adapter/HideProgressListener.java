package app.wallpaper.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class HideProgressListener implements b.b.a.f.d_2<Drawable>
{
    final FullImageListener parent;

    HideProgressListener(FullImageListener parent)
    {
        this.parent = parent;
    }

    /**
     * When the full image arrives, hides both the preview image and the progress bar.
     */
    @Override
    public boolean a(Drawable resource, Object model, b.b.a.f.a.h<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        parent.image.setVisibility(View.GONE);
        parent.progress.setVisibility(View.GONE);
        return false;
    }

    /**
     * On failure nothing is hidden, so the progress bar stays visible.
     */
    @Override
    public boolean a(GlideException e, Object model, b.b.a.f.a.h<Drawable> target, boolean isFirstResource)
    {
        return false;
    }
}
