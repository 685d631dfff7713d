/*
 * Click handler that closes the dialog it was built with. The WallpaperActivity reference is
 * stored but not used by the click.
 */
package in.talvoro.msl.pictura.view.activities;

import android.app.Dialog;
import android.view.View;

class WallpaperDismissListener implements View.OnClickListener {
    final WallpaperActivity activity;
    final Dialog dialog;

    WallpaperDismissListener(WallpaperActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
