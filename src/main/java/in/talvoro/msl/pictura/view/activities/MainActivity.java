/*
 * Hosts the main wallpaper screen: a three-tab pager of newest, top-rated and category pages, plus
 * a side drawer whose entries show thumbnails and either switch pages or open other activities.
 * onCreate starts the ad SDK and remote config, then builds the views only when an active network
 * exists. initViews wires the widgets and asks HomeApi for page 1. The answer returns through
 * onHomeData, which fills the drawer thumbnails, stores the three most recent upload dates in
 * shared preferences and installs the pager adapter and listeners. The download and favourite
 * thumbnails and lists come from the local WallpaperCountDatabase, which the click handler also
 * reads.
 */
package in.talvoro.msl.pictura.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import in.talvoro.msl.pictura.R;
import in.talvoro.msl.pictura.presenter.utils.AnalyticsHelper;
import in.talvoro.msl.pictura.presenter.utils.AppUtils;
import in.talvoro.msl.pictura.presenter.utils.WallpaperCountDatabase;

import app.model.PreferenceStore;
import app.model.Wallpaper;
import app.event.HomeApi;
import app.event.RandomWallpaperApi;
import app.wallpaper.adapter.CategoryPagerAdapter;
import app.ads.rewarded.RewardedAdManager;
import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Serves as callback for both HomeApi and RandomWallpaperApi and as click listener for the drawer
 * entries, so every result and click lands on this one instance.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity
        implements HomeApi.HomeCallback, RandomWallpaperApi.RandomWallpaperCallback, View.OnClickListener {

    static final String TAG = "MainActivity";
    /**
     * Set by the first BACK press in onBackPressed; while it stays true, the next press finishes
     * the screen.
     */
    boolean exitPressed = false;

    CoordinatorLayout mainContent;
    ImageView newNavIv, popularNavIv, randomNavIv, myDownloadsNavIv, myFavouriteNavIv, categoriesNavIv;
    DrawerLayout drawerLayout;
    private ProgressBar progressBar;
    TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefresh;
    ViewPager viewPager;
    /**
     * Page index passed to viewPager.setCurrentItem at the end of each onHomeData; 0 is Newest, 1
     * Top rated and 2 Categories, matching the tab order in setupTabs.
     */
    int currentTab = 0;
    /**
     * Passed to HomeApi.saveTabSelectLog after each home load.
     */
    String sortOrder = "Newest";
    HomeApi wallpaperPresenter;
    /**
     * Local store queried by type "download" or "favourite"; each returned row is a map read
     * through its "TYPE" and "URL" keys.
     */
    WallpaperCountDatabase dbHelper;
    FirebaseRemoteConfig remoteConfig;
    LinearLayout navLayout;
    TextView aboutNavText;
    View newNavLayout, popularNavLayout, randomNavLayout, myDownloadsNavLayout, myFavouriteNavLayout,
            categoriesNavLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);

        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);

        // The ad SDK and remote config are set up before the network check, so they run even when
        // offline and the views are never built.
        AppLovinSdk.initializeSdk(this);
        initRemoteConfig();

        dbHelper = new WallpaperCountDatabase(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Without an active network initViews is skipped, leaving drawerLayout, swipeRefresh,
        // viewPager and the rest null; setRefreshEnabled and onBackPressed check for that, and no
        // click listeners or home request exist in that state.
        if (activeNetwork != null) {
            Log.e(TAG, "onRequestPermissionsResult: Internet Connection : " + cm.getActiveNetworkInfo());
            initViews();
        } else {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds every view, builds the tabs and requests page 1 from HomeApi; the click listeners and
     * the Branch session are set up after the request is issued, and its answer arrives later in
     * onHomeData.
     */
    private void initViews() {
        Fabric.with(this.getApplicationContext(), new Crashlytics());
        AnalyticsHelper.logEvent(MainActivity.this, TAG, "APP_OPEN", "APP_OPEN", "APP_OPEN");

        // HomeApi receives this activity, which implements HomeCallback and so gets onHomeData.
        wallpaperPresenter = new HomeApi(this);

        navLayout = (LinearLayout) findViewById(R.id.nav_layout);
        newNavLayout = findViewById(R.id.new_nav_layout);
        popularNavLayout = findViewById(R.id.popular_nav_layout);
        randomNavLayout = findViewById(R.id.random_nav_layout);
        myDownloadsNavLayout = findViewById(R.id.my_downloads_nav_layout);
        myFavouriteNavLayout = findViewById(R.id.my_favourite_nav_layout);
        categoriesNavLayout = findViewById(R.id.categories_nav_layout);

        aboutNavText = (TextView) findViewById(R.id.about_nav_tx);

        newNavIv = (ImageView) findViewById(R.id.new_nav_iv);
        popularNavIv = (ImageView) findViewById(R.id.popular_nav_iv);
        randomNavIv = (ImageView) findViewById(R.id.random_nav_iv);
        myDownloadsNavIv = (ImageView) findViewById(R.id.my_downloads_nav_iv);
        myFavouriteNavIv = (ImageView) findViewById(R.id.my_favourite_nav_iv);
        categoriesNavIv = (ImageView) findViewById(R.id.categories_nav_iv);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.pulldown);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.container);

        // Tabs must exist before onHomeData reads tabLayout.getTabCount() to size the pager
        // adapter.
        setupTabs();

        // Pull-to-refresh goes to MainSwipeRefreshListener; onHomeData turns the spinner off
        // again.
        swipeRefresh.setOnRefreshListener(new MainSwipeRefreshListener(this));

        wallpaperPresenter.loadIndexPage(1);

        navLayout.setOnClickListener(this);
        newNavLayout.setOnClickListener(this);
        popularNavLayout.setOnClickListener(this);
        randomNavLayout.setOnClickListener(this);
        myDownloadsNavLayout.setOnClickListener(this);
        myFavouriteNavLayout.setOnClickListener(this);
        categoriesNavLayout.setOnClickListener(this);
        aboutNavText.setOnClickListener(this);

        initBranch();

        // The text "empty" counts as no stored value; otherwise it is parsed as an int, and a
        // count of 3 or more (for example "3") initialises RewardedAdManager, while "2" leaves it
        // alone.
        String downloadCount = PreferenceStore.getValue(this, "DownloadCount");

        if (!downloadCount.equalsIgnoreCase("empty")) {
            int count = Integer.parseInt(downloadCount);
            if (count >= 3) {
                RewardedAdManager.getInstance().init(MainActivity.this);
            }
        }
    }

    /**
     * Logs a second APP_OPEN event tagged FROM_BRANCH, then starts a Branch session with the
     * launch intent's data URI, reporting to MainBranchCallback.
     */
    private void initBranch() {
        AnalyticsHelper.logEvent(MainActivity.this, TAG, "APP_OPEN", "APP_OPEN", "FROM_BRANCH");
        Branch branch = Branch.getInstance();
        branch.initSession(new MainBranchCallback(this), this.getIntent().getData(), this);
    }

    /**
     * Turns developer mode off, loads the XML defaults, then fetches; the completion listener is
     * registered with this activity, so MainVersionCheckCallback is tied to its lifecycle.
     */
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(remoteConfigSettings);

        // Default values come from R.xml.config
        remoteConfig.setDefaults(R.xml.config);

        // No cache expiration when the settings flag is on, otherwise one hour
        long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 60 * 60;

        // Because developer mode was switched off just above, cacheExpiration is 60 * 60 = 3600
        // seconds, so a fetch within an hour of the last one can be served from cache.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new MainVersionCheckCallback(this));
    }

    /**
     * Adds exactly three tabs and gives each one a custom TextView with a label and a left icon;
     * indexes 0, 1 and 2 are the same ones onClick passes to viewPager.setCurrentItem. Only the
     * Newest tab gets an explicit text colour.
     */
    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        TextView newText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, tabLayout, false);
        newText.setText(R.string.newest);
        newText.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.newest));
        newText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layers_green_18dp, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(newText);

        TextView topRatedText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, tabLayout, false);
        topRatedText.setText(R.string.top_rated);
        topRatedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_18dp, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(topRatedText);

        TextView categoryText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, tabLayout, false);
        categoryText.setText(R.string.categories);
        categoryText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dashboard_white_18dp, 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(categoryText);
    }

    /**
     * Lets other components toggle pull-to-refresh; it does nothing when initViews never ran.
     */
    public void setRefreshEnabled(boolean enable) {
        if (swipeRefresh != null)
            swipeRefresh.setEnabled(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // drawerLayout is null when the activity started offline, and then BACK finishes at once.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (exitPressed) {
                    super.onBackPressed();
                } else {
                    exitPressed = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // MainResetFlagRunnable is posted to run 2000 ms later; a second BACK while
                    // exitPressed is still true reaches super.onBackPressed and leaves.
                    new Handler().postDelayed(new MainResetFlagRunnable(this), 2000);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the home lists: the first item of each list sets the new and popular drawer
     * thumbnails, and a random-wallpaper request is started whose answer comes to
     * onRandomWallpaper. It then refreshes the local thumbnails, records the recent dates and
     * rebuilds the pager.
     */
    @Override
    public void onHomeData(List<Wallpaper> newestList, List<Wallpaper> topRatedList, JSONArray jsonArrayCategories, JSONArray jsonArrayFeatureVideoIDs) {
        if (newestList.size() > 0) {
            // The thumbnail URL is the uploads path, the item's category, then its wallpaper id
            // with a _t.jpg suffix; an empty list leaves the image as it was.
            String newWallpaperIvUrl = "http://images.example/gallery/uploads/" + newestList.get(0).getCategory()
                    + "/" + newestList.get(0).getWallpaperId() + "_t.jpg";
            Log.e(TAG, "onLoadWallpaper: Nav URL : " + newWallpaperIvUrl);
            AppUtils.loadImage(this, newNavIv, newWallpaperIvUrl);
        }

        if (topRatedList.size() > 0) {
            String popularWallpaperIvUrl = "http://images.example/gallery/uploads/" + topRatedList.get(0).getCategory()
                    + "/" + topRatedList.get(0).getWallpaperId() + "_t.jpg";
            AppUtils.loadImage(this, popularNavIv, popularWallpaperIvUrl);
        }

        RandomWallpaperApi randomWallpaperApi = new RandomWallpaperApi(this);
        randomWallpaperApi.loadRandomWallpaper();

        loadDownloadThumbnail();
        loadFavouriteThumbnail();

        try {
            // Collects up to three distinct dates in list order, taking the part of each date-time
            // before the first whitespace. For dates A, A, B, C, D the list grows to [A, B, C] and
            // the loop breaks on D.
            List<String> dateList = new ArrayList<>();
            for (int i = 0; i < newestList.size(); i++) {
                String dateTime = newestList.get(i).getDate();
                String date = dateTime.split("\\s+")[0];

                if (dateList.size() == 0) {
                    dateList.add(date);
                } else if (dateList.size() == 1) {
                    if (!dateList.get(0).equals(date))
                        dateList.add(date);
                } else if (dateList.size() == 2) {
                    if (!dateList.get(0).equals(date) && !dateList.get(1).equals(date))
                        dateList.add(date);
                } else if (dateList.size() == 3) {
                    break;
                }
            }

            // With fewer than three distinct dates, the earlier recentDate_ values stay in place;
            // apply writes asynchronously.
            if (dateList.size() == 3) {
                SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("recentDate_1", dateList.get(0));
                editor.putString("recentDate_2", dateList.get(1));
                editor.putString("recentDate_3", dateList.get(2));
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops the pull-to-refresh spinner once fresh data is in.
        swipeRefresh.setRefreshing(false);

        // A new adapter is made on every load, sized by the tab count (three), and given all four
        // data sets.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), newestList, topRatedList, jsonArrayCategories, jsonArrayFeatureVideoIDs);

        if (viewPager == null) Log.i(TAG, "onLoadWallpaper: VIEW PAGER");
        if (getSupportFragmentManager() == null) Log.i(TAG, "onLoadWallpaper: MANAGER NULL");

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive while switching.
        viewPager.setOffscreenPageLimit(3);
        wallpaperPresenter.saveTabSelectLog(this, sortOrder);

        // The progress bar is hidden only once home data has arrived.
        progressBar.setVisibility(View.GONE);

        // Each load adds its listeners afresh, so those of the last load go first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        // Keeps the tab indicator in step with swiping; the other direction, from tab to page, is
        // handled by MainTabSelectedListener, which is also replaced on each load.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        // Restores the remembered page after the listeners are attached.
        viewPager.setCurrentItem(currentTab);
    }

    /**
     * Loads the random drawer thumbnail; a null wallpaper leaves it untouched.
     */
    @Override
    public void onRandomWallpaper(Wallpaper randomWallpaper) {
        if (randomWallpaper != null) {
            String randomWallpaperIvUrl = "http://images.example/gallery/uploads/" + randomWallpaper.getCategory()
                    + "/" + randomWallpaper.getWallpaperId() + "_t.jpg";
            AppUtils.loadImage(this, randomNavIv, randomWallpaperIvUrl);
        }
    }

    /**
     * The nav layout toggles the drawer; every other entry closes it first, then switches the
     * pager page or opens another activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_layout:
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                else
                    drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.new_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                viewPager.setCurrentItem(0);
                break;

            case R.id.popular_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                viewPager.setCurrentItem(1);
                break;

            case R.id.random_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(MainActivity.this, RandomWallpaperActivity.class));
                break;

            case R.id.my_downloads_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                // Gathers every stored download URL in database order; the category sent is the
                // TYPE of the last row, and the cast holds because the list was built as an
                // ArrayList.
                List<HashMap<String, String>> downloadList = dbHelper.queryWallpapersByType("download");
                Log.e(TAG, "onClick: Download Count : " + downloadList.size());
                List<String> downloadImageList = new ArrayList<>();
                String downloadCategory = null;
                for (int i = 0; i < downloadList.size(); i++) {
                    downloadCategory = downloadList.get(i).get("TYPE");
                    downloadImageList.add(downloadList.get(i).get("URL"));
                }

                // With no rows nothing is started and only a toast appears.
                if (downloadList.size() > 0) {
                    Intent intent = new Intent(MainActivity.this, LocalDBActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("category", downloadCategory);
                    bundle.putStringArrayList("image_url", (ArrayList<String>) downloadImageList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "No Downloads Available!", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.my_favourite_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                // Same flow as downloads, using favourite rows.
                List<HashMap<String, String>> favouriteList = dbHelper.queryWallpapersByType("favourite");
                Log.e(TAG, "onClick: Favourite Count : " + favouriteList.size());
                List<String> favouriteImageList = new ArrayList<>();
                String favouriteCategory = null;
                for (int i = 0; i < favouriteList.size(); i++) {
                    favouriteCategory = favouriteList.get(i).get("TYPE");
                    favouriteImageList.add(favouriteList.get(i).get("URL"));
                }

                if (favouriteList.size() > 0) {
                    Intent intent = new Intent(MainActivity.this, LocalDBActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("category", favouriteCategory);
                    bundle.putStringArrayList("image_url", (ArrayList<String>) favouriteImageList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "No Favourites Available!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.categories_nav_layout:
                drawerLayout.closeDrawer(Gravity.START);
                viewPager.setCurrentItem(2);
                break;

            // About only closes the drawer.
            case R.id.about_nav_tx:
                drawerLayout.closeDrawer(Gravity.START);
                break;
        }
    }

    /**
     * Shows the URL of the last download row as the drawer thumbnail; downloadImageList has one
     * entry per row, so size() - 1 picks that same last row. No rows leave the image unchanged.
     */
    public void loadDownloadThumbnail() {
        List<HashMap<String, String>> downloadList = dbHelper.queryWallpapersByType("download");
        List<String> downloadImageList = new ArrayList<>();
        for (int i = 0; i < downloadList.size(); i++) {
            String downloadCategory = downloadList.get(i).get("TYPE");
            downloadImageList.add(downloadList.get(i).get("URL"));
        }

        if (downloadList.size() > 0) {
            String imageUrl = downloadImageList.get(downloadList.size() - 1);
            AppUtils.loadImage(this, myDownloadsNavIv, imageUrl);
        }
    }

    /**
     * Same as loadDownloadThumbnail, using favourite rows and the favourites icon.
     */
    public void loadFavouriteThumbnail() {
        List<HashMap<String, String>> favouriteList = dbHelper.queryWallpapersByType("favourite");
        List<String> favouriteImageList = new ArrayList<>();
        for (int i = 0; i < favouriteList.size(); i++) {
            String favouriteCategory = favouriteList.get(i).get("TYPE");
            favouriteImageList.add(favouriteList.get(i).get("URL"));
        }

        if (favouriteList.size() > 0) {
            String imageUrl = favouriteImageList.get(favouriteList.size() - 1);
            AppUtils.loadImage(this, myFavouriteNavIv, imageUrl);
        }
    }
}
