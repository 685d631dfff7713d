package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.util.Log;

class MinimumVersionListener implements b.c.a.a.g.c_2<Void> {

    final LoadingActivity activity;

    MinimumVersionListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.c.a.a.g.g_2<Void> task) {
        if (task.e()) {

            activity.remoteConfig.a();
            double version = activity.remoteConfig.a("MinimumVersion");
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
