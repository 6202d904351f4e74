/*
 * A base activity that builds a ViewPager2 of fragment tabs under a TabLayout, from the TabConfig
 * a subclass returns. onCreate wraps the config in a TabManager, inflates the layout it names, and
 * fills a pager adapter and a parallel list of icon providers from the same descriptor list, so
 * that list index equals page position. The TabManager keeps the adapter, the tab strip and the
 * icon list for later use. A TabLayoutMediator then creates one custom icon view per tab.
 */
package activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import presenter.DeveloperPresenter;
import ui.tabs.TabManager;
import widget.TabIconView;

/**
 * Screen whose content is a pager of tab fragments under a tab strip. A subclass hands its tab
 * set-up back from createTabActivityDelegate(); without one (null) the screen has no tabs and no
 * tabActivityDelegate.
 */
public abstract class TabHostActivity<P extends DeveloperPresenter> extends BaseActivity<P> {

    /**
     * This stays null when the subclass returns no config, so code reading it must handle null.
     */
    public TabManager tabActivityDelegate;

    /**
     * The tab set-up of this screen: layout (getTabMode), pager id (getPageCount), tab strip id
     * (getTabGravity), the tabs and their colours. Null means no tabs.
     */
    public TabManager.TabConfig createTabActivityDelegate() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabManager.TabConfig tabConfig = createTabActivityDelegate();
        // With no config, nothing here calls setContentView, so a subclass that returns null must
        // set its own layout.
        if (tabConfig == null) {
            return;
        }
        TabManager tabManager = new TabManager(this, tabConfig);
        tabActivityDelegate = tabManager;
        TabManager.TabStyle style = tabManager.tabStyle;

        setContentView(style.getTabMode());
        ViewPager2 viewPager = findViewById(style.getPageCount());
        TabLayout tabLayout = findViewById(style.getTabGravity());
        tabManager.tabLayout = tabLayout;

        TabManager.TabPagerAdapter adapter = new TabManager.TabPagerAdapter(this);
        ArrayList<TabManager.TabIconProvider> iconProviders = new ArrayList<>();
        // The order of the descriptors sets the page positions and the order of the tabs.
        List<TabManager.TabDescriptor> descriptors = style.getTabDescriptors();
        for (TabManager.TabDescriptor descriptor : descriptors) {
            adapter.descriptors.add(new TabManager.TabPagerAdapter.TabEntry(
                    descriptor.tag, descriptor.fragmentClass, descriptor.arguments));
            // The providers are added in step with the adapter entries, and the tab callback below
            // depends on that to look them up by position.
            iconProviders.add(descriptor.iconProvider);
        }
        tabManager.pagerAdapter = adapter;
        tabManager.tabDescriptors = iconProviders;

        viewPager.setAdapter(adapter);
        // isScrollable switches swiping between pages on or off, while tapping tabs still changes
        // the page.
        viewPager.setUserInputEnabled(style.isScrollable());
        int offscreenPageLimit = style.getPreferredPosition();
        // ViewPager2 throws IllegalArgumentException for a limit below 1 other than
        // OFFSCREEN_PAGE_LIMIT_DEFAULT (-1), so such values, for example 0, are skipped and the
        // pager keeps its default.
        if (offscreenPageLimit >= 1 || offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
        }

        tabLayout.setBackgroundColor(style.getBackgroundColor());
        tabLayout.setVisibility(style.isTabsEnabled() ? View.VISIBLE : View.GONE);
        final int normalColor = style.getNormalIconColor();
        final boolean titleHidden = style.isTitleHidden();
        int startPosition = style.getStartPosition();
        // Position 0 is already the pager's start, and a value out of range is ignored; with 3
        // tabs, a start of 3 or -1 leaves the first page showing.
        if (startPosition > 0 && startPosition < descriptors.size()) {
            // false jumps straight to the page without a smooth scroll.
            viewPager.setCurrentItem(startPosition, false);
        }
        // Added before attach(): the mediator's selection of the start tab reaches the listener.
        tabLayout.addOnTabSelectedListener(tabManager.tabSelectedListener);
        // The mediator's arguments are autoRefresh true, so tabs are rebuilt when the adapter
        // changes, and smoothScroll from isAnimated; the callback runs once for each tab it
        // creates.
        new TabLayoutMediator(tabLayout, viewPager, true, style.isAnimated(), (tab, position) -> {
            TabManager.TabIconProvider iconProvider = iconProviders.get(position);
            TabIconView iconView = new TabIconView(this);
            // Every tab starts with the unselected icon and the normal colour, and any selected
            // styling is left to the tab-selected listener.
            iconView.setIcon(iconProvider.getUnselectedIconRes());
            iconView.setTitle(iconProvider.getTitle());
            iconView.setTitleVisible(!titleHidden);
            iconView.setIconColorFilter(normalColor);
            iconView.setTitleTextColor(normalColor);
            tab.setCustomView(iconView);
        }).attach();
    }
}
