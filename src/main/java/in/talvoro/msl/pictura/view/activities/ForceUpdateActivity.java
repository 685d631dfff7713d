package in.talvoro.msl.pictura.view.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.talvoro.msl.pictura.R;

/**
 * Opened when the remote MinimumVersion is above this build: it only says that this version must
 * be updated.
 */
public class ForceUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
    }
}
