package ui.tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager2 viewPager;
    public final boolean smoothScroll;

    /**
     * @param viewPager    The ViewPager to switch when a tab is selected
     * @param smoothScroll Whether use smooth scroll anim
     */
    public ViewPagerTabListener(ViewPager2 viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
