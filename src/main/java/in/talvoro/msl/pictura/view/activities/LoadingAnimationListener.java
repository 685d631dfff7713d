/*
 * Waits for the loading screen's animation to end, then lets LoadingFinishRunnable tell the
 * LoadingActivity one second later.
 */
package in.talvoro.msl.pictura.view.activities;

import android.os.Handler;
import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
    final LoadingActivity activity;

    LoadingAnimationListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Handler() binds to the current thread's looper, so the runnable runs on this thread
        // after 1000 ms.
        new Handler().postDelayed(new LoadingFinishRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
