/*
 * Click handler for a permission dialog: it closes the dialog, then asks the system for permission
 * to write external storage.
 */
package in.talvoro.msl.pictura.view.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class RandomWallpaperPermissionDialogListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    RandomWallpaperPermissionDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result comes back to the activity's onRequestPermissionsResult with request code
        // 200.
        android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
