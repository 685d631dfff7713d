/*
 * Gives whichever ImageButton it was built with a pressed look on WallpaperActivity. The
 * background is swapped on press and restored on release or cancel. The activity serves only as
 * the context for loading drawables.
 */
package in.talvoro.msl.pictura.view.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import in.talvoro.msl.pictura.R;

class WallpaperButtonTouchListener implements View.OnTouchListener {
    final WallpaperActivity activity;
    final ImageButton button;

    WallpaperButtonTouchListener(WallpaperActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves and secondary-pointer actions match no case and leave the background as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_selected_bg));
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                button.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.button_un_selected_bg));
                break;
        }

        // false leaves the touch unconsumed, so the button's click listener still fires.
        return false;
    }
}
