/*
 * Completes a Remote Config fetch. On success it activates the fetched values, and when the
 * fetched MinimumVersion is higher it replaces MainActivity with ForceUpdateActivity. On failure
 * it only logs.
 */
package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.util.Log;

class MainVersionCheckCallback implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final MainActivity activity;

    MainVersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            // Activated before reading, so getDouble returns the values just fetched rather than
            // the previously active ones.
            activity.remoteConfig.activateFetched();

            // Forces an update when the remote minimum version is above this build's version
            double minimumVersion = activity.remoteConfig.getDouble("MinimumVersion");
            double version = 43;
            // Example: a MinimumVersion of 44 gives 43 < 44, so the update screen opens and
            // MainActivity finishes. A value of 43 or lower leaves MainActivity running.
            if (version < minimumVersion) {
                activity.startActivity(new Intent(activity, ForceUpdateActivity.class));
                activity.finish();
            }
        } else {
            Log.i(MainActivity.TAG, "onComplete: ");
        }
    }
}
