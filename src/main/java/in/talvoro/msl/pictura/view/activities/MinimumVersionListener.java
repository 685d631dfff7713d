/*
 * Handles the end of a remote-config fetch started elsewhere. On success it activates the fetched
 * values, reads MinimumVersion and, when that is above 43.0, opens ForceUpdateActivity and
 * finishes the LoadingActivity; on failure it only logs.
 */
package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.util.Log;

class MinimumVersionListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final LoadingActivity activity;

    MinimumVersionListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {

            // Activation has to come first, because getDouble reads the active values, not the
            // merely fetched ones.
            activity.remoteConfig.activateFetched();
            double version = activity.remoteConfig.getDouble("MinimumVersion");
            Log.i(LoadingActivity.logTag, "onComplete: " + version);
            // Force an update when the remote minimum version is above 43
            if (43.0 < version) {
                activity.startActivity(new Intent(activity, ForceUpdateActivity.class));
                activity.finish();
            }
        } else {
            Log.i(LoadingActivity.logTag, "onComplete: ");
        }
    }
}
