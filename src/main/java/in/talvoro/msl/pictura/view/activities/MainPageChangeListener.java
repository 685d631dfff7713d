/*
 * Keeps MainActivity's currentTab and sortOrder in step with the pager, and logs each page choice
 * through the presenter. Pull-to-refresh is enabled only while the pager is idle.
 */
package in.talvoro.msl.pictura.view.activities;

import android.support.v4.view.ViewPager;
import android.util.Log;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e(MainActivity.TAG, "onPageSelected: Entered On Page Selected");
        activity.currentTab = position;
        // Pages 0, 1 and 2 map to Newest, Top Rated and Categories. Any other position keeps the
        // previous sortOrder, and that value is logged again below.
        if (position == 0) {
            activity.sortOrder = "Newest";
        } else if (position == 1) {
            activity.sortOrder = "Top Rated";
        } else if (position == 2) {
            activity.sortOrder = "Categories";
        }
        activity.wallpaperPresenter.saveTabSelectLog(activity, activity.sortOrder);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Refresh is off while dragging or settling, so a sideways swipe between pages does not
        // also start a pull-to-refresh.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            activity.setRefreshEnabled(true);
        else
            activity.setRefreshEnabled(false);
    }
}
