/*
 * On a pull-to-refresh gesture, asks the presenter to load page 1 of the index, so a refresh
 * always starts again from the first page.
 */
package in.talvoro.msl.pictura.view.activities;

import android.support.v4.widget.SwipeRefreshLayout;

class MainSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainActivity activity;

    MainSwipeRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.wallpaperPresenter.loadIndexPage(1);
    }
}
