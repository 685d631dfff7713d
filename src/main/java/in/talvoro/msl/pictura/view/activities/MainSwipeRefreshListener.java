package in.talvoro.msl.pictura.view.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh always reloads from page 1, whatever page was shown.
 */
class MainSwipeRefreshListener implements SwipeRefreshLayout.b_2 {
    final MainActivity activity;

    MainSwipeRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.wallpaperPresenter.loadPage(1);
    }
}
