/*
 * Handles the Branch session result on the loading screen. A clicked link is read into a Wallpaper
 * that is parcelled into an intent for RandomWallpaperActivity. startMainIfReady is called both
 * here and from LoadingFinishRunnable, each after setting its own flag on the shared
 * LoadingActivity.
 */
package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Wallpaper;

class LoadingBranchCallback implements io.branch.referral.Branch.BranchReferralInitListener {
    final LoadingActivity activity;

    LoadingBranchCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
        try {
            // Set first, before any check, so configLoaded is true even when Branch reports an
            // error or a JSON read throws.
            activity.configLoaded = true;
            if (error == null) {
                // getBoolean and each getString throw JSONException when their key is missing, so
                // any absent field ends in the catch block with no intent stored.
                if (referringParams.getBoolean("+clicked_branch_link")) {
                    Log.i(LoadingActivity.logTag, "onInitFinished: " + referringParams.toString());
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setWallpaperId(referringParams.getString("ID"));
                    wallpaper.setCategory(referringParams.getString("Category"));
                    wallpaper.setDate(referringParams.getString("Date"));
                    wallpaper.setTags(referringParams.getString("Tags"));
                    // App is set to an empty string rather than read from the link.
                    wallpaper.setApp("");
                    wallpaper.setFavouriteCount(referringParams.getString("Favourite_count"));
                    wallpaper.setHide(referringParams.getString("Hide"));
                    wallpaper.setLikeCount(referringParams.getString("Like_count"));
                    wallpaper.setPremium(referringParams.getString("Premium"));
                    wallpaper.setSaveCount(referringParams.getString("Save_count"));
                    wallpaper.setViewCount(referringParams.getString("View_count"));
                    Intent intent = new Intent(activity, RandomWallpaperActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("pictura", wallpaper);
                    // The intent is stored on the activity, not started here. Extras are added
                    // after this assignment, which still reaches mainIntent because it refers to
                    // the same Intent object.
                    activity.mainIntent = intent;
                    intent.putExtras(b);
                    activity.startMainIfReady();
                } else {
                    activity.startMainIfReady();
                }
            } else {
                // On an error only the message is logged.
                Log.i("BRANCH SDK", error.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
