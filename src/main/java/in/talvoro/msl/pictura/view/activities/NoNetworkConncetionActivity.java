/*
 * Shows a fixed no-connection layout and nothing else; it holds no state and handles no input.
 */
package in.talvoro.msl.pictura.view.activities;

import android.os.Bundle;

import in.talvoro.msl.pictura.R;

public class NoNetworkConncetionActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network_conncetion);
    }
}
