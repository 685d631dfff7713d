/*
 * Receives a generated Branch link and hands it to the system share flow as plain text with the
 * subject Pictura. On an error only the message is logged.
 */
package in.talvoro.msl.pictura.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

class RandomWallpaperBranchLinkCallback implements io.branch.referral.Branch.BranchLinkCreateListener {
    final Activity activity;

    RandomWallpaperBranchLinkCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkCreate(String url, io.branch.referral.BranchError error) {
        if (error == null) {
            Log.i("MyApp", "got my Branch link to share: " + url);
            Intent shareIntent = new Intent();
            // ACTION_SEND with the text/plain type lets any app that accepts shared text receive
            // the URL in EXTRA_TEXT. No chooser is wrapped around the intent.
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Pictura");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            activity.startActivity(shareIntent);

        } else {
            Log.i(RandomWallpaperActivity.TAG, "onLinkCreate: " + error.getMessage());
        }
    }
}
