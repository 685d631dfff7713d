package in.talvoro.msl.pictura.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.talvoro.msl.pictura.R;

import app.event.BaseApi;
import app.event.ConfigApi;
import io.branch.referral.Branch;

/**
 * The launcher. It loads the server config, checks the minimum version, starts the link session
 * and plays the splash; the next screen opens once both the splash and the link session are done.
 */
public class LoadingActivity extends AppCompatActivity {

    static final String logTag = "LoadingActivity";
    boolean configLoaded = false;
    boolean animationFinished = false;
    /**
     * MainActivity, unless LoadingBranchCallback sets the linked wallpaper's screen.
     */
    Intent mainIntent;
    FirebaseRemoteConfig remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        if (!BaseApi.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoNetworkConncetionActivity.class));
            finish();
            return;
        }
        mainIntent = new Intent(this, MainActivity.class);
        new ConfigApi(this).loadConfig();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.config);
        remoteConfig.fetch(60 * 60L).addOnCompleteListener(this, new MinimumVersionListener(this));

        Branch.getInstance().initSession(new LoadingBranchCallback(this), getIntent().getData(), this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animation.setAnimationListener(new LoadingAnimationListener(this));
        findViewById(R.id.splash_iv).startAnimation(animation);
    }

    /**
     * Opens the next screen once the link session and the splash are both done, unless this
     * screen is already finishing (the version check opened ForceUpdateActivity).
     */
    void startMainIfReady() {
        if (configLoaded && animationFinished && !isFinishing()) {
            startActivity(mainIntent);
            finish();
        }
    }
}
