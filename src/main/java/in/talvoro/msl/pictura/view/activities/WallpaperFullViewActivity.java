/*
 * Shows one image full screen, taking its URL from the launching intent's "Image_URL" extra and
 * handing it to AppUtils.loadImage. The image is loaded and the back button wired only if a
 * network is active in onCreate; otherwise a toast is shown and the screen stays empty. Both the
 * system back key and the on-screen back button finish the activity.
 */
package in.talvoro.msl.pictura.view.activities;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;

public class WallpaperFullViewActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String logTag = WallpaperFullViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full_view);
        
        // getActiveNetworkInfo returns null when no network is active. A non-null value is taken
        // as online even if that network is still connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        //Below check shows if the device is connected to Internet or not
        if (cm.getActiveNetworkInfo() != null) {
            Log.e(logTag, "onRequestPermissionsResult: Internet Connection : " + cm.getActiveNetworkInfo());
            loadFullImage();
        } else {
            Toast.makeText(WallpaperFullViewActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
      
    }

    private void loadFullImage() {
        ImageView wallpaperImageView = findViewById(R.id.full_view_image_iv);
        ImageButton backButton = findViewById(R.id.back_ib);

        String imageURL = getIntent().getStringExtra("Image_URL");

        AppUtils.loadImage(this,wallpaperImageView,imageURL);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so back leaves this screen the same way the on-screen button does.
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ib:
                finish();
                break;
        }
    }
}
