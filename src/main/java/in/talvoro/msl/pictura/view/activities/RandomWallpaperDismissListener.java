/*
 * Click handler that dismisses the dialog it was built with. The activity reference is kept but is
 * not used by the click.
 */
package in.talvoro.msl.pictura.view.activities;

import android.app.Dialog;
import android.view.View;

class RandomWallpaperDismissListener implements View.OnClickListener {
    final RandomWallpaperActivity activity;
    final Dialog dialog;

    RandomWallpaperDismissListener(RandomWallpaperActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
