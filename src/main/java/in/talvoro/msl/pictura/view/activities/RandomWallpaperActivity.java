/*
 * Shows one wallpaper, either passed in the launching intent under "pictura" or fetched at random
 * through RandomWallpaperApi. Lets the user favourite, download, share, set as the device
 * wallpaper, open its category or toggle a full-screen mode. onRandomWallpaper stores the
 * wallpaper in wallpaperItem, which every action reads, and the set, favourite, download, share
 * and category actions do nothing while it is null. A download passes a storage permission check,
 * then a PreferenceStore counter that puts a rewarded ad before every fifth download, then a
 * background task. Views are bound only when a network is active at creation.
 */
package in.talvoro.msl.pictura.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AnalyticsHelper;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;

import app.ads.rewarded.RewardCallback;
import app.ads.rewarded.RewardedAdManager;
import app.event.RandomWallpaperApi;
import app.event.WallpaperCountApi;
import app.model.PreferenceStore;
import app.model.Wallpaper;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class RandomWallpaperActivity extends AppCompatActivity implements View.OnClickListener, RewardCallback, RandomWallpaperApi.RandomWallpaperCallback {

    static final String TAG = RandomWallpaperActivity.class.getSimpleName();
    /**
     * Local store of favourite and download records, keyed by a type string and the wallpaper id;
     * created in initViews.
     */
    private WallpaperCountDatabase imageDownloader;
    /**
     * Null until onRandomWallpaper receives a wallpaper; the background tasks read it when they
     * run, not when they are started.
     */
    private Wallpaper wallpaperItem;
    private ImageButton favouriteButton, backButton;
    /**
     * Written by both DownloadWallpaperTask and SetWallpaperTask, holding whichever full-size
     * image was decoded last.
     */
    private Bitmap wallpaperBitmap;
    private ImageButton refreshButton;
    /**
     * Thumbnail URL rebuilt by the overlay, favourite and download paths before each use; if a
     * build fails, the previous value stays.
     */
    private URL imageUrl;
    /**
     * True when the wallpaper came in the intent; it hides refresh and makes back open
     * MainActivity.
     */
    private boolean fromIntent = false;
    /**
     * Tracks only taps on this screen: it starts false for every wallpaper and is never read from
     * the local store.
     */
    private boolean isFavourite = false;
    private TextView categoryTextView;
    private Button setWallpaperButton;
    ImageButton downloadButton;
    int index = 0;
    ImageView wallpaperImageView, thumbWallpaperImageView, overImageView;
    ImageButton shareButton, fullScreenButton;
    private ImageButton fullScreenOffButton;
    private RelativeLayout adLayout;
    private LinearLayout buttonLayout;
    /**
     * True while the controls and the ad are shown; both full-screen buttons flip it.
     */
    private Boolean isFullScreen = true;
    Button adOverButton;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_wallpaper_new);
        AnalyticsHelper.logEvent(this, TAG, "EVENT", "RandomWallpaper", "RANDOM_WALLPAPER");

        // getActiveNetworkInfo returns null when no network is active. Only then is initViews
        // skipped, which leaves every view field null and loads no wallpaper.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        //Below check shows if the device is connected to Internet or not
        if (cm.getActiveNetworkInfo() != null) {
            Log.e(TAG, "onRequestPermissionsResult: Internet Connection : " + cm.getActiveNetworkInfo());
            initViews();
        } else {
            Toast.makeText(RandomWallpaperActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    // Image download permission listener
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 200 is what downloadWallpaper requests with; grantResults is empty when the request
        // was interrupted, and then nothing happens.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                // Only the first result is read, matching the single WRITE_EXTERNAL_STORAGE
                // request made for downloads.
                boolean storagePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (storagePermission) {
                    AnalyticsHelper.logEvent(this, TAG, "EVENT", "WallpaperDownload", "WALLPAPER_DOWNLOAD");

                    // Same steps as the granted branch of downloadWallpaper, so a download that
                    // follows the prompt behaves like one made with permission already held.
                    showOverlayAnimation();
                    // Downloading the wallpaper
                    checkDownloadLimit();

                } else {
                    // On denial, a dialog offers to ask again with the same code, which brings the
                    // answer back into this method, or to dismiss.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.permission_deny_dialog);
                    Button okButton = dialog.findViewById(R.id.okBT);
                    Button cancelButton = dialog.findViewById(R.id.cancelBT);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        // The platform requestPermissions needs API 23, hence the annotation; the
                        // compat call in downloadWallpaper has no such limit.
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View v) {
                            AnalyticsHelper.logEvent(RandomWallpaperActivity.this, TAG, "EVENT", "StoragePermission", "ALLOW_STORAGE");

                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Stretches the shown dialog to the full screen width, with its height
                    // wrapping the content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    Log.e(TAG, "onRequestPermissionsResult: Permission Deny");
                }
            }
        }
    }

    /**
     * Decides whether this download must wait for a rewarded ad. A missing count reads "empty" and
     * is set to "0", and each direct download raises the count by one in updateDownloadCount. So
     * checks that see empty or 0, then 1, 2 and 3, download at once, and the fifth, seeing 4,
     * shows the ad instead. The download then starts only from onRewarded or onUnavailable.
     */
    private void checkDownloadLimit() {
        String downloadCount = PreferenceStore.getValue(this, "DownloadCount");
        Log.e(TAG, "download: DOWNLOAD COUNT --> " + downloadCount);
        if (downloadCount.equalsIgnoreCase("empty")) {
            PreferenceStore.saveValue(this, "DownloadCount", "0");
            startDownload();
        } else {
            // Integer.parseInt throws NumberFormatException if the stored value is neither "empty"
            // nor a number.
            if (Integer.parseInt(downloadCount) >= 4) {
                RewardedAdManager.getInstance().showAd(this);
            } else {
                startDownload();
            }
        }
    }

    /**
     * Plays download_anim on an overlay holding the current thumbnail and hides the overlay when
     * the animation ends. It runs before checkDownloadLimit, so it plays even when the download
     * then waits on an ad.
     */
    private void showOverlayAnimation() {
        overImageView.setVisibility(View.VISIBLE);
        try {
            // Thumbnails use the id plus "_t.jpg"; the full-size image, fetched by the tasks
            // below, uses plain ".jpg".
            imageUrl = new URL("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                    "/" + wallpaperItem.getWallpaperId() + "_t.jpg");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        Glide.with(this)
                .load(imageUrl)
                .into(overImageView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.download_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        overImageView.startAnimation(animation);
    }


    // Download count update
    private void updateDownloadCount() {
        // Runs from startDownload before the task starts. Example: a stored "2" becomes "3". A
        // stored "3" also preloads the rewarded ad, so that it is ready when the next check sees
        // 4, and becomes "4". A stored "4", reached only through the ad path, goes back to "0".
        String downloadCount = PreferenceStore.getValue(this, "DownloadCount");
        if (downloadCount.equalsIgnoreCase("empty")) {
            PreferenceStore.saveValue(RandomWallpaperActivity.this, "DownloadCount", "0");
        } else {
            if (Integer.parseInt(downloadCount) >= 4) {
                PreferenceStore.saveValue(RandomWallpaperActivity.this, "DownloadCount", "0");
            } else {
                if (Integer.parseInt(downloadCount) >= 3) {
                    RewardedAdManager.getInstance().init(RandomWallpaperActivity.this);
                }
                PreferenceStore.saveValue(RandomWallpaperActivity.this, "DownloadCount", String.valueOf(Integer.parseInt(downloadCount) + 1));
            }
        }
    }

    // Initializing views and clicklistners
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Binds every view and starts the banner ad. It then shows either the wallpaper from the
        // "pictura" extra or asks RandomWallpaperApi for one, which answers through
        // onRandomWallpaper.
        imageDownloader = new WallpaperCountDatabase(this);
        wallpaperImageView = findViewById(R.id.wallpaper_iv);
        thumbWallpaperImageView = findViewById(R.id.twallpaper_iv);
        overImageView = findViewById(R.id.overImage);
        backButton = findViewById(R.id.back_ib);
        categoryTextView = findViewById(R.id.category_tx);
        favouriteButton = findViewById(R.id.favourite_ib);
        downloadButton = findViewById(R.id.download_ib);
        shareButton = findViewById(R.id.share_ib);
        fullScreenButton = findViewById(R.id.full_screen_ib);
        fullScreenOffButton = findViewById(R.id.full_screen_off_ib);
        setWallpaperButton = findViewById(R.id.set_wallpaper_bt);
        refreshButton = findViewById(R.id.refresh_bt);
        adOverButton = findViewById(R.id.adOverBT);
        adLayout = findViewById(R.id.adLayout);
        buttonLayout = findViewById(R.id.buttonLayout);
        progressBar = findViewById(R.id.progressBar);

        loadAd(AppUtils.admobBannerId);// Ad banner will load here

        if (getIntent().getExtras() != null) {
            // A missing extras bundle and a bundle without "pictura" both fall back to a random
            // wallpaper.
            Wallpaper wallpaper = getIntent().getExtras().getParcelable("pictura");
            if (wallpaper != null) {
                // Fed into the same callback the API uses, so both sources share one display path.
                onRandomWallpaper(wallpaper);
                fromIntent = true;
            } else {
                fromIntent = false;
                new RandomWallpaperApi(this).loadRandomWallpaper();
            }
        } else {
            fromIntent = false;
            new RandomWallpaperApi(this).loadRandomWallpaper();
        }


        // Refresh is hidden for an intent wallpaper, so that screen stays on the wallpaper it was
        // given.
        if (fromIntent) {
            refreshButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        categoryTextView.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        fullScreenOffButton.setOnClickListener(this);
        adOverButton.setOnClickListener(this);

        // The touch listeners only swap the pressed and released icons and play a bounce.
        // Returning false leaves the event unconsumed, so the click listener still runs the
        // action.
        shareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shareButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.shreclikd));
                        Animation animation = AnimationUtils.loadAnimation(RandomWallpaperActivity.this, R.anim.button_in_out_anim);
                        shareButton.startAnimation(animation);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        shareButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.shareunclick));
                        break;
                }


                return false;
            }

        });

        // ACTION_UP restores the plain outline icon, so the downloaded icon set by
        // DownloadWallpaperTask is replaced on the next touch.
        downloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downloadButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.cloudoutlinrclikd));
                        Animation animation = AnimationUtils.loadAnimation(RandomWallpaperActivity.this, R.anim.button_in_out_anim);
                        downloadButton.startAnimation(animation);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        downloadButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.cloudoutlinr));
                        break;
                }


                return false;
            }
        });


        // Same pressed and released icon swap for the full-screen button.
        fullScreenButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.fullscreenactivecki));
                        Animation animation = AnimationUtils.loadAnimation(RandomWallpaperActivity.this, R.anim.button_in_out_anim);
                        fullScreenButton.startAnimation(animation);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.fullclickdi));
                        break;
                }


                return false;
            }
        });
    }


    /**
     * Without storage permission, the request goes out, and onRequestPermissionsResult carries on
     * with the same animation and limit check once it is granted.
     */
    private void downloadWallpaper() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        } else {
            AnalyticsHelper.logEvent(this, TAG, "EVENT", "WallpaperDownload", "WALLPAPER_DOWNLOAD");
            showOverlayAnimation();
            checkDownloadLimit();

        }
    }
    private void setAsWallpaper() {

        // SET_WALLPAPER and SET_WALLPAPER_HINTS are requested together under code 200.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS}, 200);
        } else {
            // Set this wallpaper
            AnalyticsHelper.logEvent(RandomWallpaperActivity.this, TAG, "EVENT", "SetWallpaper", "SET_WALLPAPER");
            // Setting a wallpaper raises the server "favourite" count and records it through
            // setWallpaperCount before the image is fetched. The progress bar shown here is hidden
            // in SetWallpaperTask.onPostExecute.
            new WallpaperCountApi().incrementCount("favourite", wallpaperItem.getWallpaperId());
            new WallpaperCountApi().setWallpaperCount(this, wallpaperItem.getWallpaperId());
            progressBar.setVisibility(View.VISIBLE);
            new SetWallpaperTask().execute();

        }
    }

    @Override
    public void onBackPressed() {
        // For an intent wallpaper, back opens MainActivity and finishes this screen instead of
        // returning to whatever started it; the back button in onClick does the same.
        if (fromIntent) {
            startActivity(new Intent(RandomWallpaperActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks for a new random wallpaper and reloads the banner. wallpaperItem keeps the old
            // wallpaper until onRandomWallpaper replaces it, so actions tapped in between still
            // act on the old one. The favourite and download icons reset because a new wallpaper
            // starts unmarked.
            case R.id.refresh_bt:
                AnalyticsHelper.logEvent(RandomWallpaperActivity.this, TAG, "EVENT", "RefreshWallpaper", "REFRESH_WALLPAPER");
                new RandomWallpaperApi(this).loadRandomWallpaper();
                loadAd(AppUtils.admobBannerId);
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lykunclik));
                favouriteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_un_selected_bg));
                downloadButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.cloudoutlinr));
                isFavourite = false;
                break;
            case R.id.back_ib:
                if (fromIntent) {
                    startActivity(new Intent(RandomWallpaperActivity.this, MainActivity.class));
                    finish();
                } else {
                    // Calls the superclass directly, not this class's override; the fromIntent
                    // case is handled just above.
                    super.onBackPressed();
                }
                break;


            case R.id.set_wallpaper_bt:
                // Actions that need a wallpaper do nothing until one has arrived.
                if (wallpaperItem == null) break;
                setAsWallpaper();
                break;

            case R.id.favourite_ib:
                if (wallpaperItem == null) break;
                AnalyticsHelper.logEvent(RandomWallpaperActivity.this, TAG, "EVENT", "AddingFavourite", "ADDING_FAVOURITE");
                // The first tap raises the server count and adds a local "favourite" record with
                // the thumbnail URL. The next tap removes only the local record and leaves the
                // server count as it is.
                if (!isFavourite) {
                    isFavourite = true;
                    new WallpaperCountApi().incrementCount("favourite", wallpaperItem.getWallpaperId());
                    try {
                        imageUrl = new URL("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                                "/" + wallpaperItem.getWallpaperId() + "_t.jpg");
                        // Any exception while building the URL or storing the record is only
                        // logged; the toast and icon change still follow.
                        imageDownloader.addWallpaper(String.valueOf(imageUrl), "favourite", wallpaperItem.getWallpaperId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(RandomWallpaperActivity.this, "Favourite Added!", Toast.LENGTH_SHORT).show();
                    favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.likdnclikd));
                    Animation animation = AnimationUtils.loadAnimation(RandomWallpaperActivity.this, R.anim.button_in_out_anim);
                    favouriteButton.startAnimation(animation);
                    favouriteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_selected_bg));
                } else {
                    isFavourite = false;
                    imageDownloader.removeWallpaper("favourite", wallpaperItem.getWallpaperId());
                    Toast.makeText(RandomWallpaperActivity.this, "Favourite Removed!", Toast.LENGTH_SHORT).show();
                    favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lykunclik));
                    Animation animation = AnimationUtils.loadAnimation(RandomWallpaperActivity.this, R.anim.button_in_out_anim);
                    favouriteButton.startAnimation(animation);
                    favouriteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_un_selected_bg));
                }
                break;

            case R.id.download_ib:
                if (wallpaperItem == null) break;
                downloadWallpaper();
                break;

            case R.id.share_ib:
                if (wallpaperItem == null) break;
                AnalyticsHelper.logEvent(RandomWallpaperActivity.this, TAG, "EVENT", "WallpaperShare", "WALLPAPER_SHARE");
                new WallpaperCountApi().incrementCount("share", wallpaperItem.getWallpaperId());
                shareWallpaper();
                break;

            case R.id.category_tx:
                if (wallpaperItem == null) break;
                Intent intent = new Intent(RandomWallpaperActivity.this, CategoriesActivity.class);
                intent.putExtra("category", wallpaperItem.getCategory());
                startActivity(intent);
                break;

            case R.id.adOverBT:
                Log.e(TAG, "Ad Over Button Click: ");
                break;
            // Both full-screen buttons toggle the same way: one tap hides the controls and the ad,
            // the next brings them back.
            case R.id.full_screen_ib:
                if (isFullScreen) {
                    isFullScreen = false;
                    adLayout.setVisibility(View.GONE);
                    hideControls();
                } else {
                    isFullScreen = true;
                    adLayout.setVisibility(View.VISIBLE);
                    showControls();
                }
                break;
            case R.id.full_screen_off_ib:
                if (isFullScreen) {
                    isFullScreen = false;
                    adLayout.setVisibility(View.GONE);
                    hideControls();
                } else {
                    isFullScreen = true;
                    adLayout.setVisibility(View.VISIBLE);
                    showControls();
                }
                break;
        }
    }

    /**
     * Reverses hideControls. The back button and category label reappear, the exit button zooms
     * out and goes, set and refresh zoom in, the side buttons slide in from the right and the ad
     * slides in from the bottom.
     */
    private void showControls() {
        backButton.setVisibility(View.VISIBLE);
        categoryTextView.setVisibility(View.VISIBLE);
        Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        fullScreenOffButton.startAnimation(zoomOutAnimation);
        fullScreenOffButton.setVisibility(View.GONE);

        Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        setWallpaperButton.startAnimation(zoomInAnimation);
        setWallpaperButton.setVisibility(View.VISIBLE);

        refreshButton.startAnimation(zoomInAnimation);
        refreshButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);

        Animation rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        buttonLayout.startAnimation(rightInAnimation);


        Animation bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        adLayout.startAnimation(bottomInAnimation);
        adLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Hides the back button and category label at once and animates the rest out, leaving the
     * full-screen-off button as the way back.
     */
    private void hideControls() {

        backButton.setVisibility(View.GONE);
        categoryTextView.setVisibility(View.GONE);


        Animation rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        buttonLayout.startAnimation(rightOutAnimation);
        buttonLayout.setVisibility(View.GONE);

        Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        setWallpaperButton.startAnimation(zoomOutAnimation);
        setWallpaperButton.setVisibility(View.GONE);

        refreshButton.startAnimation(zoomOutAnimation);
        refreshButton.setVisibility(View.GONE);

        fullScreenOffButton.setVisibility(View.VISIBLE);
        Animation offZoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.full_screen_off_zoom_in);
        fullScreenOffButton.startAnimation(offZoomInAnimation);

        Animation bottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        adLayout.startAnimation(bottomOutAnimation);
        adLayout.setVisibility(View.GONE);
    }

    // Starts Download
    private void startDownload() {
        // Reached from checkDownloadLimit or from the reward callbacks. DownloadWallpaperTask runs
        // in the background, so the server counts and the local "download" record below are
        // written whether or not the download later succeeds.
        updateDownloadCount(); // setting updated download count

        Toast.makeText(RandomWallpaperActivity.this, "Downloading...", Toast.LENGTH_SHORT).show(); // download toast
        progressBar.setVisibility(View.VISIBLE);

        new DownloadWallpaperTask(RandomWallpaperActivity.this).execute(); // downloading task

        // save and favourite count increments
        new WallpaperCountApi().incrementCount("save", wallpaperItem.getWallpaperId());
        // Like setting a wallpaper, a download also raises the "favourite" count.
        new WallpaperCountApi().incrementCount("favourite", wallpaperItem.getWallpaperId());

        // Url
        try {
            imageUrl = new URL("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                    "/" + wallpaperItem.getWallpaperId() + "_t.jpg");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        // The local record stores the thumbnail URL, not the full-size one.
        imageDownloader.addWallpaper(String.valueOf(imageUrl), "download", wallpaperItem.getWallpaperId());

    }

    /**
     * Describes the wallpaper as a Branch universal object, with its id as canonical identifier,
     * its thumbnail as image and its fields as metadata. It then asks Branch for a short link
     * asynchronously, and RandomWallpaperBranchLinkCallback receives the result. The share click
     * checks wallpaperItem before calling this.
     */
    public void shareWallpaper() {
        BranchUniversalObject shareContentBuilder = new BranchUniversalObject();
        shareContentBuilder.setCanonicalIdentifier(wallpaperItem.getWallpaperId());
        shareContentBuilder.setTitle("Pictura");
        shareContentBuilder.setContentDescription(wallpaperItem.getCategory());
        shareContentBuilder.setContentImageUrl("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                "/" + wallpaperItem.getWallpaperId() + "_t.jpg");
        shareContentBuilder.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        shareContentBuilder.addContentMetadata("ID", wallpaperItem.getWallpaperId());
        shareContentBuilder.addContentMetadata("Category", wallpaperItem.getCategory());
        shareContentBuilder.addContentMetadata("Date", wallpaperItem.getDate());
        shareContentBuilder.addContentMetadata("Tags", wallpaperItem.getTags());
        shareContentBuilder.addContentMetadata("Favourite_count", wallpaperItem.getFavouriteCount());
        shareContentBuilder.addContentMetadata("Hide", wallpaperItem.getHide());
        shareContentBuilder.addContentMetadata("Like_count", wallpaperItem.getLikeCount());
        shareContentBuilder.addContentMetadata("Premium", wallpaperItem.getPremium());
        shareContentBuilder.addContentMetadata("Save_count", wallpaperItem.getSaveCount());
        shareContentBuilder.addContentMetadata("View_count", wallpaperItem.getViewCount());

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("facebook");
        linkProperties.setFeature("sharing");

        shareContentBuilder.generateShortUrl(this, linkProperties, new RandomWallpaperBranchLinkCallback(this));

    }

    /**
     * onRewarded and onUnavailable both start the download, so it goes ahead when the ad is
     * watched or cannot be shown; updateDownloadCount then turns the 4 back into 0.
     */
    @Override
    public void onRewarded() {
        startDownload();
    }

    /**
     * Starts no download; it only readies the ad manager again for the next gated download.
     */
    @Override
    public void onFinished() {
        RewardedAdManager.getInstance().init(this);
    }

    @Override
    public void onUnavailable() {
        startDownload();
    }


    /**
     * Fetches the full-size image and saves it as a JPEG under DCIM/Pictura on external storage.
     * As an inner class, it uses the activity's wallpaperItem, progressBar and downloadButton.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadWallpaperTask extends AsyncTask<Void, Integer, Boolean> {

        Context context;

        DownloadWallpaperTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Fetch the full-size wallpaper

            try {
                URL imageUrl = new URL("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                        "/" + wallpaperItem.getWallpaperId() + ".jpg");
                // decodeStream returns null for bytes that are not an image; that case and any
                // connection exception both end in false.
                wallpaperBitmap = BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (wallpaperBitmap == null) {
                return false;
            }

            // Save it to DCIM/Pictura

            File sdCardRoot = Environment.getExternalStorageDirectory();
            // The result of mkdirs is ignored; if the folder cannot be made, opening the file
            // below throws and the task returns false.
            File YourDir = new File(sdCardRoot.getAbsolutePath() + "/DCIM/Pictura/");
            //noinspection ResultOfMethodCallIgnored
            YourDir.mkdirs();

            // Category and id are joined without a separator, so "nature" and "42" give
            // nature42.jpg. An existing file with that name is overwritten.
            String image_name = wallpaperItem.getCategory() + wallpaperItem.getWallpaperId();
            File wallpaperFile = new File(YourDir, image_name + ".jpg");

            try (FileOutputStream out = new FileOutputStream(wallpaperFile)) {
                // Quality 100 re-encodes the decoded bitmap at the highest JPEG setting;
                // try-with-resources closes the stream on success and on failure.
                wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }


            // Reached only after the file has been written and closed.
            AnalyticsHelper.scanFile(wallpaperFile.getAbsolutePath(), RandomWallpaperActivity.this);

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);

            // Runs on the main thread and reports both outcomes, using the application context for
            // the toast.
            Toast.makeText(context.getApplicationContext(), downloaded ? "Download Completed!" : "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();

            progressBar.setVisibility(View.GONE);
            // Only a successful download swaps in the pressed icon, which stays until the next
            // touch or refresh resets it.
            if (downloaded) {
                downloadButton.setImageDrawable(ContextCompat.getDrawable(RandomWallpaperActivity.this, R.drawable.cloudoutlinrclikd));
            }
        }
    }

    /**
     * Fetches the full-size image and installs it with WallpaperManager.setBitmap. An exception or
     * an undecodable image makes it return false.
     */
    @SuppressLint("StaticFieldLeak")
    private class SetWallpaperTask extends AsyncTask<Void, Integer, Boolean> {


        @Override
        protected Boolean doInBackground(Void... voids) {
            // Set Wallpaper

            try {
                URL imageUrl = new URL("http://glancer.in/pictura/uploads/" + wallpaperItem.getCategory() +
                        "/" + wallpaperItem.getWallpaperId() + ".jpg");
                wallpaperBitmap = BitmapFactory.decodeStream(imageUrl.openConnection().getInputStream());

                if (wallpaperBitmap != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                    wallpaperManager.setBitmap(wallpaperBitmap);

                    // The desired minimum size is read back and suggested unchanged, once the
                    // bitmap is set.
                    int desiredMinimumWidth = wallpaperManager.getDesiredMinimumWidth();
                    int desiredMinimumHeight = wallpaperManager.getDesiredMinimumHeight();
                    wallpaperManager.suggestDesiredDimensions(desiredMinimumWidth, desiredMinimumHeight);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean wallpaperSet) {
            super.onPostExecute(wallpaperSet);
            progressBar.setVisibility(View.GONE);
            // Toasts have to be shown on the main thread, so a failure is told here too
            Toast.makeText(RandomWallpaperActivity.this, wallpaperSet ? "Wallpaper Set Successfully!" : "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRandomWallpaper(Wallpaper wallpaper) {
        // A null wallpaper is ignored, leaving any current wallpaper on screen.
        if (wallpaper != null) {

            thumbWallpaperImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Set before the thumbnail load starts, so the action buttons work while the image is
            // still loading.
            wallpaperItem = wallpaper;

            WallpaperCountApi wallpaperCountApi = new WallpaperCountApi();
            // Every wallpaper shown, whether from the intent or the API, raises the server view
            // count and is logged through saveViewLog.
            wallpaperCountApi.incrementCount("view", wallpaper.getWallpaperId());
            wallpaperCountApi.saveViewLog(this, wallpaper.getWallpaperId());

            String imageUrl = "http://glancer.in/pictura/uploads/" + wallpaper.getCategory() +
                    "/" + wallpaper.getWallpaperId() + "_t.jpg";
            // Glide loads the thumbnail asynchronously, and RandomWallpaperLoadListener receives
            // the wallpaper along with the load result.
            Glide.with(RandomWallpaperActivity.this)
                    .load(imageUrl)
                    .listener(new RandomWallpaperLoadListener(this, wallpaper)).into(thumbWallpaperImageView);
            categoryTextView.setText(wallpaper.getCategory());
        }
    }

    private void loadAd(String value) {
        // Each call sends a new default AdRequest to the layout's AdView, so refresh brings a new
        // banner with each wallpaper.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new RandomWallpaperAdListener(this));
        mAdView.loadAd(adRequest);
    }
}
