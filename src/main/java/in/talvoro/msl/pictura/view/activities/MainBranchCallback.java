/*
 * Handles the Branch session result on the main screen. When the user came through a Branch link,
 * the link's fields are read into a Wallpaper, and WallpaperActivity opens with that wallpaper as
 * a one-item list at page 0. Without a link nothing happens, and an error is only logged.
 */
package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.Wallpaper;

import java.util.ArrayList;
import java.util.Collections;

class MainBranchCallback implements io.branch.referral.Branch.BranchReferralInitListener {
    final MainActivity activity;

    MainBranchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
        try {
            Log.d(MainActivity.TAG, "onInitFinished: BEFORE IF");
            if (error == null) {
                Log.d(MainActivity.TAG, "onInitFinished: ERROR NULL");
                // getBoolean and each getString throw JSONException if their key is missing. The
                // catch then prints the trace, and no activity starts.
                if (referringParams.getBoolean("+clicked_branch_link")) {
                    Log.i(MainActivity.TAG, "onInitFinished: " + referringParams.toString());
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setWallpaperId(referringParams.getString("ID"));
                    wallpaper.setCategory(referringParams.getString("Category"));
                    wallpaper.setDate(referringParams.getString("Date"));
                    wallpaper.setTags(referringParams.getString("Tags"));
                    // App is set to an empty string, not read from the link.
                    wallpaper.setApp("");
                    wallpaper.setFavouriteCount(referringParams.getString("Favourite_count"));
                    wallpaper.setHide(referringParams.getString("Hide"));
                    wallpaper.setLikeCount(referringParams.getString("Like_count"));
                    wallpaper.setPremium(referringParams.getString("Premium"));
                    wallpaper.setSaveCount(referringParams.getString("Save_count"));
                    wallpaper.setViewCount(referringParams.getString("View_count"));
                    Intent intent = new Intent(activity, WallpaperActivity.class);
                    Bundle b = new Bundle();
                    // WallpaperActivity shows the single linked wallpaper; its type pages nothing on.
                    b.putInt("currentPage",0);
                    // Wrapped in a new ArrayList because putParcelableArrayList takes an
                    // ArrayList, and Collections.singletonList returns an immutable List that is
                    // not one.
                    b.putParcelableArrayList("wallpapers", new ArrayList<>(Collections.singletonList(wallpaper)));
                    b.putString("type", "pictura");
                    intent.putExtras(b);
                    // Started at once, unlike the loading screen, which stores its intent in
                    // mainIntent.
                    activity.startActivity(intent);
                }
            } else {
                Log.i("BRANCH SDK", error.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
