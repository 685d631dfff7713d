package in.talvoro.msl.pictura.view.activities;

import android.support.design.widget.TabLayout;

/**
 * Acts only on onTabSelected. The other two callbacks do nothing.
 */
class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to tab.getPosition(), so page and tab stay matched.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
