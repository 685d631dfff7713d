/*
 * Swaps the background of WallpaperActivity's full-screen button between the selected and
 * unselected drawables, so the button looks pressed while touched.
 */
package in.talvoro.msl.pictura.view.activities;

import android.view.MotionEvent;
import android.view.View;

import in.talvoro.msl.pictura.R;

class WallpaperFullScreenTouchListener implements View.OnTouchListener {
    final WallpaperActivity activity;

    WallpaperFullScreenTouchListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions other than down, up and cancel, such as moves, leave the current background in
        // place.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.fullScreenButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_selected_bg));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.fullScreenButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_un_selected_bg));
                break;
        }

        // Returning false does not consume the touch, so the button still gets its click.
        return false;
    }
}
