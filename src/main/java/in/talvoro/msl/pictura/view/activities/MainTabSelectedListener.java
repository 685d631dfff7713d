package in.talvoro.msl.pictura.view.activities;

import android.support.design.widget.TabLayout;

/**
 * Acts only on c. The other two callbacks do nothing.
 */
class MainTabSelectedListener implements TabLayout.c_2 {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // Moves the pager to tab.c(), so page and tab stay matched.
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }
}
