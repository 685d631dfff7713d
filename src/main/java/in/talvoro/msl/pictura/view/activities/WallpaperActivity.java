/*
 * Shows a swipeable full-screen pager of wallpapers handed over in the launching intent, and lets
 * the user download, favourite, share or apply the one on screen. onCreate runs init only when a
 * network is active. init reads the intent extras, wires the views, registers for
 * "WallpaperClicked" broadcasts and attaches the page listener; further pages arrive through
 * onWallpapersLoaded and are appended to the shared list. Each action reads the current pager
 * item, reports a count through WallpaperCountApi, and records downloads and favourites in the
 * local WallpaperCountDatabase, which updateButtonStates reads back to mark the buttons. Downloads
 * pass a storage-permission check and a stored counter that puts a rewarded ad before every fifth
 * download, while SetWallpaperTask and SaveWallpaperTask fetch the full-size image into one shared
 * bitmap field.
 */
package in.talvoro.msl.pictura.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.event.WallpaperCountApi;
import app.event.WallpaperListApi;
import app.model.PreferenceStore;
import app.model.Wallpaper;
import app.wallpaper.adapter.WallpaperPagerAdapter;
import app.ads.rewarded.RewardCallback;
import app.ads.rewarded.RewardedAdManager;
import in.talvoro.msl.pictura.presenter.utils.AnalyticsHelper;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

/**
 * Acts as the click listener for each button wired in init and as the callback object handed to
 * the WallpaperListApi constructor. Its RewardCallback methods resume a download that
 * checkDownloadLimit held back for an ad.
 */
public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener, RewardCallback, WallpaperListApi.WallpaperListCallback {

    static final String LOG_TAG = "WallpaperActivity";
    /**
     * Shared by the storage request in checkStoragePermission and the wallpaper request in
     * setWallpaper. onRequestPermissionsResult answers any grant under this code by starting the
     * download path.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    String wallpaperType;
    String category;
    WallpaperListApi wallpaperApi;
    private WallpaperPagerAdapter adapter;

    RelativeLayout adLayout;
    private LinearLayout buttonLayout;
    ImageView overImageView;
    ImageButton backButton;
    ImageButton fullScreenOffButton;
    ImageButton downloadButton;
    Button adOverButton;
    private Button setWallpaperButton;
    TextView categoryText;

    /**
     * Device details collected in init and sent by the ad-over click through logAdClick. adId is
     * filled in later on a background thread by AdvertisingIdTask.
     */
    String androidId;
    String serial;
    String adId;
    String manufacturer;
    String model;
    int sdkVersion;
    /**
     * Parses the stored ad-blocked time with the pattern yyyy-MM-dd HH:mm:ss. A stored value in
     * any other pattern fails to parse in checkAdEnableTime.
     */
    SimpleDateFormat dateFormat;

    private ImageButton favouriteButton;
    ImageButton fullScreenButton;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    List<Wallpaper> wallpapers;
    /**
     * Holds the last decoded full-size image. Both tasks recycle the previous one before decoding
     * a new one, so only one large bitmap is held at a time.
     */
    private Bitmap wallpaperBitmap;
    /**
     * Scratch field for the current item's thumbnail address; each method that uses it rebuilds it
     * right before use.
     */
    private URL wallpaperUrl;
    private WallpaperCountDatabase dbHelper;
    /**
     * Pager index captured when a set or a download begins. The background tasks read this instead
     * of the live pager item, so swiping during the work does not change which wallpaper is used.
     */
    private int currentPosition = 0;
    /**
     * Number of pages already loaded, seeded from the intent and incremented by
     * onWallpapersLoaded.
     */
    int currentPage = 0;

    /**
     * Paging flags: onWallpapersLoaded clears loadingMore and sets lastPage once a short page
     * arrives.
     */
    boolean loadingMore = false;
    boolean lastPage = false;
    /**
     * Whether the current item is in the local favourites. updateButtonStates sets it for each
     * page shown, and the favourite button flips it.
     */
    boolean isFavourite = false;
    /**
     * True while the overlay controls are shown. The back press, the back button and both
     * full-screen buttons flip it together with a call to showControls or hideControls.
     */
    Boolean controlsVisible = true;
    int reservedCount = 0;
    /**
     * Listens on the local broadcast "WallpaperClicked"; it is registered in init and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver wallpaperClickReceiver = new FullscreenToggleReceiver(this);

    /**
     * Hides the overlay and sends "gone" on "FullViewClicked". Each view gets its exit animation
     * started before it is set to GONE, while the full-screen-off button is made visible and then
     * zoomed in.
     */
    private void hideControls() {
        backButton.setVisibility(View.GONE);
        categoryText.setVisibility(View.GONE);
        broadcastFullViewState("gone");

        // Start the right animations.
        Animation slideOutRight = AnimationUtils
                .loadAnimation(this, in.talvoro.msl.pictura.R.anim.slide_out_right);
        buttonLayout.startAnimation(slideOutRight);
        buttonLayout.setVisibility(View.GONE);
        Animation zoomOut = AnimationUtils
                .loadAnimation(this, in.talvoro.msl.pictura.R.anim.zoom_out);
        setWallpaperButton.startAnimation(zoomOut);
        setWallpaperButton.setVisibility(View.GONE);
        fullScreenOffButton.setVisibility(View.VISIBLE);
        Animation rtl = AnimationUtils.loadAnimation(
                this, in.talvoro.msl.pictura.R.anim.full_screen_off_zoom_in);
        fullScreenOffButton.startAnimation(rtl);

        Animation animationSlideOutBottom = AnimationUtils.loadAnimation(
                this, in.talvoro.msl.pictura.R.anim.slide_out_bottom);
        adLayout.startAnimation(animationSlideOutBottom);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the save of the current item. Callers must set currentPosition first, as
     * checkDownloadLimit does, because SaveWallpaperTask reads that index. The counter is advanced
     * and the local "download" row is written before the task runs, so a save that later fails
     * still counts toward the ad limit.
     */
    private void downloadWallpaper() {
        updateDownloadCount();
        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.VISIBLE);
        new SaveWallpaperTask(this).execute();
        // Every download reports both a save count and a favourite count for the item.
        new WallpaperCountApi().incrementCount("save", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
        new WallpaperCountApi().incrementCount("favourite", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
        try {
            wallpaperUrl = new URL("http://media.example/pictura/uploads/" + wallpapers.get(viewPager.getCurrentItem()).getCategory() + "/"
                    + wallpapers.get(viewPager.getCurrentItem()).getWallpaperId() + "_t.jpg");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The row is keyed by the thumbnail address, the same form the favourite button stores.
        dbHelper.addWallpaper(String.valueOf(wallpaperUrl), "download", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
    }

    /**
     * Without SET_WALLPAPER granted, this only asks for it. With it, it reports the counts, fixes
     * currentPosition for SetWallpaperTask and shows the progress bar that the task hides in
     * onPostExecute.
     */
    private void setWallpaper() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.SET_WALLPAPER, Manifest.permission.SET_WALLPAPER_HINTS}, PERMISSION_REQUEST_CODE);
        } else {
            AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "SetWallpaper", "SET_WALLPAPER");
            new WallpaperCountApi().incrementCount("favourite", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
            new WallpaperCountApi().setWallpaperCount(this, wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
            currentPosition = viewPager.getCurrentItem();
            progressBar.setVisibility(View.VISIBLE);
            new SetWallpaperTask().execute();
        }
    }

    private void initializeLoadMoreListener() {
        Log.i(LOG_TAG, "initializeLoadMoreListener: devuser " + wallpapers.size());
        // Attaches the listener that reacts to swipes. init calls this after the adapter is set,
        // when the intent supplied a list.
        viewPager.addOnPageChangeListener(new WallpaperPageChangeListener(this));
    }

    /**
     * Requests a banner for the adView in the layout; BannerAdListener receives its load events.
     */
    final void loadBannerAd() {
        AdView adView = findViewById(in.talvoro.msl.pictura.R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new BannerAdListener(this));
        adView.loadAd(adRequest);
    }

    /**
     * Reverse of hideControls: it restores the overlay, sends "visible" on "FullViewClicked" and
     * plays each view's entry animation.
     */
    private void showControls() {
        backButton.setVisibility(View.VISIBLE);
        categoryText.setVisibility(View.VISIBLE);
        broadcastFullViewState("visible");

        // Start the right animations.
        Animation zoomOut = AnimationUtils
                .loadAnimation(this, in.talvoro.msl.pictura.R.anim.zoom_out);
        fullScreenOffButton.startAnimation(zoomOut);
        fullScreenOffButton.setVisibility(View.GONE);
        Animation zoomIn = AnimationUtils.loadAnimation(this, in.talvoro.msl.pictura.R.anim.zoom_in);
        setWallpaperButton.startAnimation(zoomIn);
        setWallpaperButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        Animation slideInRight = AnimationUtils
                .loadAnimation(this, in.talvoro.msl.pictura.R.anim.slide_in_right);
        buttonLayout.startAnimation(slideInRight);
        Animation slideInBottom = AnimationUtils
                .loadAnimation(this, in.talvoro.msl.pictura.R.anim.slide_in_bottom);
        adLayout.startAnimation(slideInBottom);
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With controls hidden, the first back press restores them. A second press leaves.
        if (controlsVisible) {
            super.onBackPressed();
        } else {
            controlsVisible = true;
            showControls();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each branch that needs the current item reads
        // viewPager.getCurrentItem() at the moment of the click.
        switch (view.getId()) {
            case in.talvoro.msl.pictura.R.id.adOverBT: {
                Log.e(LOG_TAG, "Ad Over Button Click: ");
                // adId may still be null here if AdvertisingIdTask has not finished or could not
                // get an id.
                wallpaperApi.logAdClick(androidId, serial, adId, manufacturer, model, sdkVersion);
                break;
            }
            // Same rule as onBackPressed: leave when the controls are shown, otherwise restore
            // them.
            case in.talvoro.msl.pictura.R.id.back_ib:
                if (controlsVisible) {
                    super.onBackPressed();
                    break;
                }
                controlsVisible = true;
                showControls();
                break;
            case in.talvoro.msl.pictura.R.id.download_ib:
                // The download goes through the permission check, which then runs
                // showDownloadAnimation and checkDownloadLimit.
                checkStoragePermission();
                break;
            case in.talvoro.msl.pictura.R.id.favourite_ib: {
                AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "AddingFavourite",
                        "ADDING_FAVOURITE");
                // Adding reports a remote favourite count and stores the thumbnail address
                // locally. Removing only deletes the local row, with no remote call.
                if (!isFavourite) {
                    isFavourite = true;
                    new WallpaperCountApi().incrementCount("favourite", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
                    try {
                        wallpaperUrl = new URL("http://media.example/pictura/uploads/" + wallpapers.get(viewPager.getCurrentItem()).getCategory() + "/"
                                + wallpapers.get(viewPager.getCurrentItem()).getWallpaperId() + "_t.jpg");
                        // Because this sits inside the try, a malformed address skips the database
                        // row, but the state and the button still flip.
                        dbHelper.addWallpaper(String.valueOf(wallpaperUrl), "favourite", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(this, "Favourite Added!", Toast.LENGTH_SHORT).show();
                    favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.likdnclikd));
                    Animation animation = AnimationUtils.loadAnimation(this,
                            in.talvoro.msl.pictura.R.anim.button_in_out_anim);
                    favouriteButton.startAnimation(animation);
                    favouriteButton.setBackground(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.button_selected_bg));
                    break;
                }
                isFavourite = false;
                dbHelper.removeWallpaper("favourite", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
                Toast.makeText(this, "Favourite Removed!", Toast.LENGTH_SHORT).show();
                favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.lykunclik));
                Animation animation = AnimationUtils.loadAnimation(this,
                        in.talvoro.msl.pictura.R.anim.button_in_out_anim);
                favouriteButton.startAnimation(animation);
                favouriteButton.setBackground(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.button_un_selected_bg));
                break;
            }
            // full_screen_ib and full_screen_off_ib run the same toggle. adLayout is set here as
            // well, and hideControls or showControls then sets it again.
            case in.talvoro.msl.pictura.R.id.full_screen_ib:
                if (controlsVisible) {
                    controlsVisible = false;
                    adLayout.setVisibility(View.GONE);
                    hideControls();
                    break;
                }
                controlsVisible = true;
                adLayout.setVisibility(View.VISIBLE);
                showControls();
                break;
            case in.talvoro.msl.pictura.R.id.full_screen_off_ib:
                if (controlsVisible) {
                    controlsVisible = false;
                    adLayout.setVisibility(View.GONE);
                    hideControls();
                    break;
                }
                controlsVisible = true;
                adLayout.setVisibility(View.VISIBLE);
                showControls();
                break;
            case in.talvoro.msl.pictura.R.id.set_wallpaper_bt:
                setWallpaper();
                break;
            // The share is counted before the link exists, because shareWallpaper builds the link
            // asynchronously.
            case in.talvoro.msl.pictura.R.id.share_ib: {
                AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "WallpaperShare", "WALLPAPER_SHARE");
                new WallpaperCountApi().incrementCount("share", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
                Log.e(LOG_TAG, "onClick: Sharing Wallpaper : " + wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
                shareWallpaper();
                break;
            }
            default:
                break;
        }
    }

    /**
     * With no active network, init is skipped. The views then get no listeners and the pager gets
     * no adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(in.talvoro.msl.pictura.R.layout.activity_wallpaper);
        AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "LoadingWallpaper", "LOADING_WALLPAPER");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            Log.e(LOG_TAG, "onRequestPermissionsResult: Internet Connection : " + connectivityManager.getActiveNetworkInfo());
            init();
        } else {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that init registered; this also runs when init was skipped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperClickReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read, so for the two-permission wallpaper request only
        // SET_WALLPAPER decides. A grant repeats the granted path of checkStoragePermission.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "WallpaperDownload",
                        "WALLPAPER_DOWNLOAD");
                showDownloadAnimation();
                checkDownloadLimit();
            } else {
                // A denial shows a dialog whose OK and Cancel buttons each get a listener holding
                // the dialog.
                Dialog dialog = new Dialog(this);
                dialog.setContentView(in.talvoro.msl.pictura.R.layout.permission_deny_dialog);
                Button okButton = dialog.findViewById(in.talvoro.msl.pictura.R.id.okBT);
                Button cancelButton = dialog.findViewById(in.talvoro.msl.pictura.R.id.cancelBT);
                okButton.setOnClickListener(new RandomWallpaperPermissionDialogListener(this, dialog));
                cancelButton.setOnClickListener(new WallpaperDismissListener(this, dialog));
                dialog.show();
                // Widens the shown dialog to full width, with a height that fits its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Log.e(LOG_TAG, "onRequestPermissionsResult: Permission Deny");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallows an IllegalArgumentException from the default handling and reports the event as
        // not consumed.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows adOverButton while fewer than AppUtils.adClickBlockTimeHour have passed since adBlockedTime.
     * Once they have, it hides the button and clears the time. It needs dateFormat and
     * adOverButton, so it runs from init only after both are set.
     */
    private void checkAdEnableTime() {
        String lastBlockedTime = getSharedPreferences("pref", MODE_PRIVATE).getString("adBlockedTime", "");
        Log.e(LOG_TAG, "checkAdEnableTime: LastAdBlockedTime : " + lastBlockedTime);
        Log.e(LOG_TAG, "checkAdEnableTime: Current Time : " + new Date().toString());
        try {
            Date blockedDate = dateFormat.parse(lastBlockedTime);
            long diff = new Date().getTime() - blockedDate.getTime();
            Log.e(LOG_TAG, "checkAdEnableTime: Diff : " + diff);
            // Whole hours, rounded down: blocked at 10:00:00 with the time now 13:30:00 gives
            // 12,600,000 ms, so hours is 3.
            int hours = (int) (diff / 3600000L);
            Log.e(LOG_TAG, "checkAdEnableTime: Hours : " + hours);
            // Once enough hours have passed, the button is hidden and the stored time is
            // overwritten in the "pref" store.
            if (hours >= AppUtils.adClickBlockTimeHour) {
                Log.e(LOG_TAG, "checkAdEnableTime: if True");
                adOverButton.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                editor.putString("adBlockedTime", "");
                editor.apply();
            } else {
                Log.e(LOG_TAG, "checkAdEnableTime: if False");
                adOverButton.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "checkAdEnableTime: Exception : " + e.toString());
        }
    }

    // After four downloads a rewarded ad has to be watched before the next download starts.
    void checkDownloadLimit() {
        String downloadCount = PreferenceStore.getValue(this, "DownloadCount");
        Log.e(LOG_TAG, "download: DOWNLOAD COUNT --> " + downloadCount);
        // Captured before the branch so that the ad path, which resumes through onRewarded, still
        // saves this item.
        currentPosition = viewPager.getCurrentItem();
        // A first run reads "empty": the counter is set to "0" and downloadWallpaper raises it to
        // "1". Counts 1, 2 and 3 download freely and reach 4. At 4 the ad is shown, and the
        // download after it resets the counter to 0, so four free downloads follow each ad-gated
        // one.
        if (downloadCount.equalsIgnoreCase("empty")) {
            PreferenceStore.saveValue(this, "DownloadCount", "0");
            downloadWallpaper();
        } else if (Integer.parseInt(downloadCount) >= 4) {
            RewardedAdManager.getInstance().showAd(this);
        } else {
            downloadWallpaper();
        }
    }

    /**
     * Loads the thumbnail into the overlay image and plays the download animation on it.
     * RandomWallpaperAnimationListener receives the overlay view for the animation's events.
     */
    private void showDownloadAnimation() {
        overImageView.setVisibility(View.VISIBLE);
        try {
            wallpaperUrl = new URL("http://media.example/pictura/uploads/" + wallpapers.get(viewPager.getCurrentItem()).getCategory() + "/"
                    + wallpapers.get(viewPager.getCurrentItem()).getWallpaperId() + "_t.jpg");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(wallpaperUrl).into(overImageView);
        Animation animation = AnimationUtils.loadAnimation(this, in.talvoro.msl.pictura.R.anim.download_anim);
        animation.setAnimationListener(new RandomWallpaperAnimationListener(overImageView));
        overImageView.startAnimation(animation);
    }

    /**
     * Builds a Branch content object from the current item's fields and asks for a short link. The
     * result arrives later in RandomWallpaperBranchLinkCallback, not in this method.
     */
    private void shareWallpaper() {
        String imageUrl = "http://media.example/pictura/uploads/" + wallpapers.get(viewPager.getCurrentItem()).getCategory() + "/"
                + wallpapers.get(viewPager.getCurrentItem()).getWallpaperId() + "_t.jpg";
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        branchUniversalObject.setCanonicalIdentifier(wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
        branchUniversalObject.setTitle("Pictura");
        branchUniversalObject.setContentDescription(wallpapers.get(viewPager.getCurrentItem()).getCategory());
        branchUniversalObject.setContentImageUrl(imageUrl);
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        branchUniversalObject.addContentMetadata("ID", wallpapers.get(viewPager.getCurrentItem()).getWallpaperId());
        branchUniversalObject.addContentMetadata("Category", wallpapers.get(viewPager.getCurrentItem()).getCategory());
        branchUniversalObject.addContentMetadata("Date", wallpapers.get(viewPager.getCurrentItem()).getDate());
        branchUniversalObject.addContentMetadata("Tags", wallpapers.get(viewPager.getCurrentItem()).getTags());
        branchUniversalObject.addContentMetadata("Favourite_count", wallpapers.get(viewPager.getCurrentItem()).getFavouriteCount());
        branchUniversalObject.addContentMetadata("Hide", wallpapers.get(viewPager.getCurrentItem()).getHide());
        branchUniversalObject.addContentMetadata("Like_count", wallpapers.get(viewPager.getCurrentItem()).getLikeCount());
        branchUniversalObject.addContentMetadata("Premium", wallpapers.get(viewPager.getCurrentItem()).getPremium());
        branchUniversalObject.addContentMetadata("Save_count", wallpapers.get(viewPager.getCurrentItem()).getSaveCount());
        branchUniversalObject.addContentMetadata("View_count", wallpapers.get(viewPager.getCurrentItem()).getViewCount());
        // Channel and feature labels are attached to the generated link.
        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("facebook");
        linkProperties.setFeature("sharing");
        branchUniversalObject.generateShortUrl(this, linkProperties, new RandomWallpaperBranchLinkCallback(this));
    }

    /**
     * Advances the stored counter that checkDownloadLimit reads. "empty" becomes "0", 4 or more
     * resets to "0", and 0 to 3 adds one, so "2" becomes "3".
     */
    private void updateDownloadCount() {
        String downloadCount = PreferenceStore.getValue(this, "DownloadCount");
        if (downloadCount.equalsIgnoreCase("empty")) {
            PreferenceStore.saveValue(this, "DownloadCount", "0");
        } else if (Integer.parseInt(downloadCount) >= 4) {
            PreferenceStore.saveValue(this, "DownloadCount", "0");
        } else {
            // Preload the rewarded ad before the limit is reached.
            if (Integer.parseInt(downloadCount) >= 3) {
                // At "3" this download raises the count to "4", so the next download is the one
                // that needs the ad.
                RewardedAdManager.getInstance().init(this);
            }
            PreferenceStore.saveValue(this, "DownloadCount", String.valueOf(Integer.parseInt(downloadCount) + 1));
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SimpleDateFormat", "HardwareIds"})
    private void init() {
        dbHelper = new WallpaperCountDatabase(this);
        // Gather the required info.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        serial = Build.SERIAL;
        // Runs in the background, so adId stays null until it completes.
        new AdvertisingIdTask().execute();
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.e(LOG_TAG, "init: Android ID : " + androidId);
        Log.e(LOG_TAG, "init: Serial No : " + serial);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                wallpaperClickReceiver, new IntentFilter("WallpaperClicked"));
        wallpaperApi = new WallpaperListApi(this);
        // onWallpapersLoaded later grows this same list object in place.
        wallpapers = getIntent().getExtras().getParcelableArrayList("wallpapers");
        int position = getIntent().getExtras().getInt("position");
        currentPage = getIntent().getExtras().getInt("currentPage");
        wallpaperType = getIntent().getExtras().getString("type");
        category = getIntent().getExtras().getString("category");

        // Find the views.
        viewPager = findViewById(in.talvoro.msl.pictura.R.id.container);
        backButton = findViewById(in.talvoro.msl.pictura.R.id.back_ib);
        buttonLayout = findViewById(in.talvoro.msl.pictura.R.id.buttonLayout);
        favouriteButton = findViewById(in.talvoro.msl.pictura.R.id.favourite_ib);
        fullScreenButton = findViewById(in.talvoro.msl.pictura.R.id.full_screen_ib);
        downloadButton = findViewById(in.talvoro.msl.pictura.R.id.download_ib);
        ImageButton shareButton = findViewById(in.talvoro.msl.pictura.R.id.share_ib);
        setWallpaperButton = findViewById(in.talvoro.msl.pictura.R.id.set_wallpaper_bt);
        progressBar = findViewById(in.talvoro.msl.pictura.R.id.progressBar);
        overImageView = findViewById(in.talvoro.msl.pictura.R.id.overImage);
        adLayout = findViewById(in.talvoro.msl.pictura.R.id.adLayout);
        adOverButton = findViewById(in.talvoro.msl.pictura.R.id.adOverBT);
        fullScreenOffButton = findViewById(in.talvoro.msl.pictura.R.id.full_screen_off_ib);
        categoryText = findViewById(in.talvoro.msl.pictura.R.id.category_tx);
        checkAdEnableTime();
        List<Wallpaper> wallpaperList = wallpapers;
        // A null list leaves the pager without an adapter and skips the first view count.
        if (wallpaperList != null) {
            adapter = new WallpaperPagerAdapter(this, wallpaperList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            // Marks the download and favourite buttons for the opening item.
            updateButtonStates(position);
            WallpaperCountApi countApi = new WallpaperCountApi();
            // Reports one view and one view log for the opening item.
            countApi.incrementCount("view", wallpapers.get(position).getWallpaperId());
            countApi.saveViewLog(this, wallpapers.get(position).getWallpaperId());
        }
        loadBannerAd();

        // Set click listeners for the buttons.
        backButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);
        adOverButton.setOnClickListener(this);
        fullScreenOffButton.setOnClickListener(this);
        initializeLoadMoreListener();
        shareButton.setOnTouchListener(new WallpaperButtonTouchListener(this, shareButton));
        downloadButton.setOnTouchListener(new WallpaperDownloadTouchListener(this));
        fullScreenButton.setOnTouchListener(new WallpaperFullScreenTouchListener(this));
    }

    /**
     * Asks for write access to storage if it is missing. Once access is granted, here or in
     * onRequestPermissionsResult, the same two steps run: the animation, then the limit check.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            AnalyticsHelper.logEvent(this, LOG_TAG, "EVENT", "WallpaperDownload", "WALLPAPER_DOWNLOAD");
            showDownloadAnimation();
            checkDownloadLimit();
        }
    }

    @Override
    public void onRewarded() {
        downloadWallpaper();
    }

    @Override
    public void onFinished() {
        RewardedAdManager.getInstance().init(this);
    }

    @Override
    public void onUnavailable() {
        downloadWallpaper();
    }

    // Marks the download and favourite buttons, and isFavourite, for the wallpaper at the given
    // position.
    final void updateButtonStates(int position) {
        // Runs two full queries per call, one for each type. Ids come from each row's
        // "WALLPAPER_ID" key and are compared with the item's id by equals.
        List<HashMap<String, String>> downloads = dbHelper.queryWallpapersByType("download");
        ArrayList<Object> downloadedIds = new ArrayList<>();
        for (int i = 0; i < downloads.size(); i++) {
            downloadedIds.add(downloads.get(i).get("WALLPAPER_ID"));
        }
        if (downloadedIds.contains(wallpapers.get(position).getWallpaperId())) {
            downloadButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.cloudoutlinrclikd));
        } else {
            downloadButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.cloudoutlinr));
        }
        List<HashMap<String, String>> favourites = dbHelper.queryWallpapersByType("favourite");
        ArrayList<Object> favouriteIds = new ArrayList<>();
        for (int i = 0; i < favourites.size(); i++) {
            favouriteIds.add(favourites.get(i).get("WALLPAPER_ID"));
        }
        isFavourite = favouriteIds.contains(wallpapers.get(position).getWallpaperId());
        // Only the selected state replays the button animation.
        if (isFavourite) {
            favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.likdnclikd));
            Animation animation = AnimationUtils.loadAnimation(this, in.talvoro.msl.pictura.R.anim.button_in_out_anim);
            favouriteButton.startAnimation(animation);
            favouriteButton.setBackground(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.button_selected_bg));
        } else {
            favouriteButton.setImageDrawable(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.lykunclik));
            favouriteButton.setBackground(ContextCompat.getDrawable(this, in.talvoro.msl.pictura.R.drawable.button_un_selected_bg));
        }
    }

    @Override
    public void onWallpapersLoaded(List<Wallpaper> wallpaperList) {
        // Runs when WallpaperListApi delivers a page. It clears the loading flag and counts the
        // page before appending it.
        loadingMore = false;
        currentPage++;
        // A page with fewer than 50 wallpapers is the last one.
        if (wallpaperList.size() < 50) {
            lastPage = true;
            Log.e(LOG_TAG, "onWallpaperLoad: LAST PAGE");
        }
        // Appends to the list object that init passed to the adapter, then notifies it, so the
        // pager grows without a new adapter.
        wallpapers.addAll(wallpaperList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a local broadcast on "FullViewClicked" with "gone" or "visible" in the "message"
     * extra.
     */
    private void broadcastFullViewState(String action) {
        Intent intent = new Intent("FullViewClicked");
        intent.putExtra("message", action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Fetches the advertising id off the main thread and writes it straight into adId. The
     * progress and post-execute overrides only call super.
     */
    private class AdvertisingIdTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            AdvertisingIdClient.Info adInfo;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                adInfo = null;
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                adInfo = null;
            } catch (IOException e) {
                e.printStackTrace();
                adInfo = null;
            }
            // Any of the three failures leaves adInfo null, and the NullPointerException that
            // follows is caught, so adId stays unset.
            try {
                adId = adInfo.getId();
                Log.e(LOG_TAG, "init: Ad ID : " + adId);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SetWallpaperTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL wallpaperUrl = new URL("http://media.example/pictura/uploads/"
                        + wallpapers.get(currentPosition).getCategory() + "/"
                        + wallpapers.get(currentPosition).getWallpaperId() + ".jpg");
                Log.e(LOG_TAG, "doInBackground: Wallpaper" + String.valueOf(wallpaperUrl));
                if (wallpaperBitmap != null) {
                    wallpaperBitmap.recycle();
                }
                wallpaperBitmap = BitmapFactory.decodeStream(wallpaperUrl.openConnection().getInputStream());
                if (wallpaperBitmap != null) {
                    WallpaperManager wpManager = WallpaperManager.getInstance(getApplicationContext());
                    wpManager.setBitmap(wallpaperBitmap);
                    // Passes the manager's own minimum size back to it as the suggested
                    // dimensions.
                    wpManager.suggestDesiredDimensions(wpManager.getDesiredMinimumWidth(),
                            wpManager.getDesiredMinimumHeight());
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
            Toast.makeText(getApplicationContext(), wallpaperSet ? "Wallpaper Set Successfully!" : "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SaveWallpaperTask extends AsyncTask<Void, Integer, Boolean> {
        Context context;

        SaveWallpaperTask(Context context) {
            this.context = context;
        }

        /**
         * Compares canonical paths with a trailing separator. A name that resolves outside the
         * folder, for example through "..", fails, and a sibling folder such as Pictura2 does not
         * count as inside.
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL wallpaperUrl = new URL("http://media.example/pictura/uploads/"
                        + wallpapers.get(currentPosition).getCategory() + "/"
                        + wallpapers.get(currentPosition).getWallpaperId() + ".jpg");
                if (wallpaperBitmap != null) {
                    wallpaperBitmap.recycle();
                }
                wallpaperBitmap = BitmapFactory.decodeStream(wallpaperUrl.openConnection().getInputStream());
                if (wallpaperBitmap == null) {
                    return false;
                }
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File folder = new File(externalStorageDirectory.getAbsolutePath() + "/DCIM/Pictura/");
                // A missing folder is created. The mkdirs result is only logged, so a failure
                // shows up when the stream opens and the inner catch returns false.
                if (!folder.exists()) {
                    Log.i(LOG_TAG, "doInBackground: " + folder.mkdirs());
                }
                // File name is the category followed by the id.
                String fileName = wallpapers.get(currentPosition).getCategory()
                        + wallpapers.get(currentPosition).getWallpaperId();
                // With category "nature" and id "ab12cd", the file is DCIM/Pictura/natureab12cd.jpg.
                File file = new File(folder, fileName + ".jpg");
                // A rejected name throws here, and the outer catch turns it into false.
                if (!isInsideFolder(folder, file)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                // Quality 100 is the highest JPEG quality; try-with-resources closes the stream
                // when the block ends.
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                AnalyticsHelper.scanFile(file.getAbsolutePath(), context);
                return true;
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
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            Toast.makeText(getApplicationContext(), downloaded ? "Download Completed!" : "Something went wrong. Please try again!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            if (downloaded) {
                downloadButton.setImageDrawable(ContextCompat.getDrawable(WallpaperActivity.this, in.talvoro.msl.pictura.R.drawable.cloudoutlinrclikd));
            }
        }
    }
}
