/*
 * Gives the share button on RandomWallpaperActivity a pressed look by swapping its background
 * drawable while it is being touched.
 */
package in.talvoro.msl.pictura.view.activities;

import android.view.MotionEvent;
import android.view.View;

import in.talvoro.msl.pictura.R;

class RandomWallpaperShareTouchListener implements View.OnTouchListener {
    final RandomWallpaperActivity activity;

    RandomWallpaperShareTouchListener(RandomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masked actions are matched, so secondary-finger events such as ACTION_POINTER_DOWN fall
        // outside both cases.
        switch (event.getActionMasked()) {
            // The background is set on press and restored on release or cancel. Other actions leave
            // it unchanged.
            case MotionEvent.ACTION_DOWN:
                activity.shareButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_selected_bg));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.shareButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_un_selected_bg));
                break;
        }

        // Returning false does not consume the touch, so the share button's click listener still
        // runs.
        return false;
    }
}
