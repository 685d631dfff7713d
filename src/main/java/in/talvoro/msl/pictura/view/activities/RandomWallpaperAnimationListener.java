/*
 * Hides the given overlay view when its animation ends. GONE means it neither draws nor takes
 * layout space. Start and repeat events are ignored.
 */
package in.talvoro.msl.pictura.view.activities;

import android.view.View;
import android.view.animation.Animation;

class RandomWallpaperAnimationListener implements Animation.AnimationListener {
    final View overImageView;

    RandomWallpaperAnimationListener(View overImageView) {
        this.overImageView = overImageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overImageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
