package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.util.Log;

/**
 * Checks the remote minimum version once the task completes.
 */
class MainVersionCheckCallback implements b.c.a.a.g.c_2<Void> {
    final MainActivity activity;

    MainVersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.c.a.a.g.g_2<Void> task) {
        if (task.e()) {
            activity.remoteConfig.a();

            // Forces an update when the remote minimum version is above this build's version
            double minimumVersion = activity.remoteConfig.a("MinimumVersion");
            double version = 43;
            // Equal values pass. A minimum of 43 does nothing, while 44 opens ForceUpdateActivity.
            if (version < minimumVersion) {
                activity.startActivity(new Intent(activity, ForceUpdateActivity.class));
                // Finishing removes this screen from the back stack, so Back cannot skip the
                // update screen.
                activity.finish();
            }
        } else {
            Log.i(MainActivity.TAG, "onComplete: ");
        }
    }
}
