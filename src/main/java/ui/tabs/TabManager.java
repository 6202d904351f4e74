/*
 * Coordinates a tab strip with a fragment state adapter: the adapter creates one fragment per
 * TabEntry, handing it its tag and position, and a selection listener swaps icons and colors,
 * notifies the matching fragment and records the current tab. Styling comes from a TabStyle,
 * either the given config itself or a ConfigDelegate that forwards a plain TabConfig and uses the
 * activity as context. The listener indexes tabDescriptors and pagerAdapter.descriptors by tab
 * position, so both must be assigned and kept in tab order before any tab is selected.
 */
package ui.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.ThFragmentStateAdapter;

import clean.master.antivirus.battery.ora.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import app.popup.ThemeAttrUtils;
import widget.TabIconView;

public final class TabManager {

    public static final Logger2 LOG = new Logger2(Logger2.tagOf(""));

    public final FragmentActivity activity;
    public final TabStyle tabStyle;

    public TabLayout tabLayout;

    public TabPagerAdapter pagerAdapter;

    public ArrayList<TabIconProvider> tabDescriptors;
    /**
     * Stay null and -1 until the first onTabSelected, then track the last selected tab's adapter
     * tag and position.
     */
    public String currentTag = null;
    public int currentPosition = -1;

    /**
     * Bound to the main looper, so tasks posted here, such as the one from
     * TabFragment.onViewCreated, run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TabManager(FragmentActivity activity, TabConfig tabConfig) {
        // Assigned first because the ConfigDelegate constructor below copies this field into its
        // context; otherwise the delegate's context would be null.
        this.activity = activity;

        // A config that already implements TabStyle is used as is, keeping its own colors and
        // context; any other is wrapped so the default colors resolve through the activity.
        if (tabConfig instanceof TabStyle) {
            tabStyle = ((TabStyle) tabConfig);
        } else {
            tabStyle = new ConfigDelegate(tabConfig);
        }
    }

    /***********************
     * Callback section
     ***********************/

    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {

            final int position = tab.getPosition();

            LOG.debug("==> onTabSelected, position: " + position);

            // Tabs without a custom view skip icon styling but still notify their fragment and
            // update the current tab.
            final TabIconView iconView = (TabIconView) tab.getCustomView();
            if (iconView != null) {
                iconView.setIcon(tabDescriptors.get(position).getSelectedIconRes());

                // use same color
                final int highlightColor = tabStyle.getHighlightIconColor();
                tabStyle.resetIconStyle();
                iconView.setIconColorFilter(highlightColor);
                iconView.setTitleTextColor(highlightColor);
            }

            // The fragment map is keyed by long and looked up with the position; a missing map or
            // a page not yet created yields null and skips the hook.
            final LongSparseArray<Fragment> fragments = pagerAdapter.getFragments();
            final TabFragment retrievedFragment =
                    fragments == null ? null : (TabFragment) fragments.get(position);
            if (retrievedFragment != null) {
                retrievedFragment.onTabSelected();
            }
            // Recorded last, so an onTabSelected hook still sees the previous currentPosition and
            // currentTag.
            currentPosition = position;
            currentTag = pagerAdapter.descriptors.get(position).tag;
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {

            final int position = tab.getPosition();
            LOG.debug("==> onTabUnselected, position: " + position);

            final TabIconView iconView = (TabIconView) tab.getCustomView();
            if (iconView != null) {
                // Mirrors selection: the unselected icon, with the normal color read before
                // resetIconStyle and applied to icon and title.
                iconView.setIcon(tabDescriptors.get(position).getUnselectedIconRes());
                // always same color
                final int normalColor = tabStyle.getNormalIconColor();
                tabStyle.resetIconStyle();
                iconView.setIconColorFilter(normalColor);
                iconView.setTitleTextColor(normalColor);
            }

            final LongSparseArray<Fragment> fragments = pagerAdapter.getFragments();
            if (fragments != null) {
                final TabFragment retrievedFragment = (TabFragment) fragments.get(position);
            }
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /***********************
     * PagerAdapter section
     ***********************/

    /**
     * Adapter which creates the fragments of the tabs
     */
    public static final class TabPagerAdapter extends ThFragmentStateAdapter {

        /**
         * Taken from the activity so createFragment can build tab pages through its
         * FragmentFactory.
         */
        public final FragmentManager fragmentManager;
        /**
         * Page order equals tab order: getItemCount returns its size, and both createFragment and
         * the selection listener index it by position.
         */
        public final ArrayList<TabEntry> descriptors = new ArrayList<>();

        public TabPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        }

        /**
         * 通过 TAG 查找 TAB 容器中的 fragment
         * @param tag TAB 的 TAG
         * @return fragment 或 空
         */
        public TabFragment findFragmentByTag(String tag) {
            // Scans fragments in ascending key order and returns the first whose tabTag equals
            // tag, so with duplicate tags the lowest key wins.
            LongSparseArray<Fragment> fragments = getFragments();
            if (tag != null && fragments != null) {
                for (int i = 0, len = fragments.size(); i < len; ++i) {
                    // The cast requires every hosted fragment to be a TabFragment; any other type
                    // throws ClassCastException.
                    final TabFragment fragment = (TabFragment) fragments.get(fragments.keyAt(i));
                    if (fragment != null && tag.equals(fragment.tabTag)) {
                        return fragment;
                    }
                }
            }
            return null;
        }

        @NonNull
        @Override
        public final Fragment createFragment(final int position) {
            TabManager.LOG.debug("==> createFragment, position: " + position);
            final TabEntry entry = descriptors.get(position);
            // This bundle carries exactly the two keys TabFragment.onCreate reads.
            final Bundle args = new Bundle();
            args.putString("FragmentTag", entry.tag);
            args.putInt("FragmentPosition", position);
            // The result is cast to TabFragment, so every entry's fragmentClass must extend it or
            // createFragment throws ClassCastException.
            final TabFragment tabFragment = (TabFragment) fragmentManager.getFragmentFactory().instantiate(
                    TabFragment.class.getClassLoader(), entry.fragmentClass.getName());
            // Entry arguments are merged after the defaults and overwrite clashing keys: an entry
            // bundle with FragmentPosition 5 used at position 2 makes the fragment read 5, not 2.
            if (entry.arguments != null) {
                args.putAll(entry.arguments);
            }
            tabFragment.setArguments(args);
            return tabFragment;
        }

        @Override
        public final int getItemCount() {
            return descriptors.size();
        }

        /**
         * Immutable per-page record: the tag stored as FragmentTag, the fragment class created by
         * name, and extra arguments, which may be null.
         */
        public static final class TabEntry {

            public final String tag;
            public final Class<?> fragmentClass;
            public final Bundle arguments;

            public TabEntry(final String tag, final Class<?> fragmentClass, final Bundle arguments) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
                this.arguments = arguments;
            }
        }
    }

    /**
     * Adds color lookups on top of TabConfig; every color default calls getContext, so it must
     * return a usable context.
     */
    public interface TabStyle extends TabConfig {

        @ColorInt
        default int getHighlightIconColor() {
            // Passes the highlight theme attribute with th_tab_highlight as fallback to
            // ThemeAttrUtils.resolveResourceId, then converts the returned id with
            // ContextCompat.getColor.
            return ContextCompat.getColor(getContext(), ThemeAttrUtils.resolveResourceId(
                    R.attr.colorThTabIconHighlight, getContext(), R.color.th_tab_highlight));
        }

        @ColorInt
        default int getHighlightTextColor() {
            // Same lookup as getHighlightIconColor, so icon and text highlight match unless an
            // implementation overrides one.
            return ContextCompat.getColor(getContext(), ThemeAttrUtils.resolveResourceId(
                    R.attr.colorThTabIconHighlight, getContext(), R.color.th_tab_highlight));
        }

        @ColorInt
        default int getNormalIconColor() {
            // Normal icon and background colors come straight from fixed color resources rather
            // than the theme.
            return ContextCompat.getColor(getContext(), R.color.th_tab_icon);
        }

        @ColorInt
        default int getBackgroundColor() {
            return ContextCompat.getColor(getContext(), R.color.th_tab_bg);
        }

        /**
         * No-op by default; the selection listener calls it after reading a color and before
         * applying it.
         */
        default void resetIconStyle() {
        }

        Context getContext();
    }

    /**
     * Inner class so its constructor can take the owning manager's activity as context; each
     * TabConfig method is forwarded to delegate, while colors fall back to the TabStyle defaults.
     */
    public final class ConfigDelegate extends TabStyleBase {

        public final TabConfig delegate;


        public ConfigDelegate(TabConfig delegate) {
            this.context = activity;
            this.delegate = delegate;
        }

        @Override
        public final int getStartPosition() {
            return delegate.getStartPosition();
        }

        @Override
        public final int getTabMode() {
            return delegate.getTabMode();
        }

        @Override
        public final int getPreferredPosition() {
            return delegate.getPreferredPosition();
        }

        @Override
        public final boolean isScrollable() {
            return delegate.isScrollable();
        }

        @Override
        public final boolean isAnimated() {
            return delegate.isAnimated();
        }

        @Override
        public final int getPageCount() {
            return delegate.getPageCount();
        }

        @Override
        public final int getTabGravity() {
            return delegate.getTabGravity();
        }

        @Override
        public final boolean isTabsEnabled() {
            return delegate.isTabsEnabled();
        }

        @Override
        public final List<TabDescriptor> getTabDescriptors() {
            return delegate.getTabDescriptors();
        }

        @Override
        public final boolean isTitleHidden() {
            return delegate.isTitleHidden();
        }
    }

    /**************************
     * TabConfig section
     **************************/

    public abstract static class TabStyleBase implements TabStyle {
        /**
         * Null until a subclass assigns it, as ConfigDelegate does; the color defaults need it set
         * first.
         */
        public Context context;

        @Override
        public final Context getContext() {
            return context;
        }
    }

    public static final class TabDescriptor {

        public final String tag;
        public final TabIconProvider iconProvider;
        public final Class<?> fragmentClass;
        public final Bundle arguments;

        /**
         * Initialize a TabDescriptor.
         *
         * @param tag            Unique tag of this tab for internal use.
         * @param tabIconProvider specifies the title or icon of a tab
         * @param fragmentClass  Specifies the class of the fragment to be attached to this tab
         */
        public TabDescriptor(String tag,
                             TabIconProvider tabIconProvider,
                             Class<?> fragmentClass) {
            this.tag = tag;
            this.iconProvider = tabIconProvider;
            this.fragmentClass = fragmentClass;
            // No constructor here sets arguments, so descriptors built this way carry no extra
            // fragment arguments.
            this.arguments = null;
        }

        // Always fails
        public TabDescriptor() {
            throw null;
        }
    }

    /******************************
     * Tab preference section
     ******************************/

    public interface TabConfig {

        /**
         * Defaults: start at tab 0, no preferred position (-1), not scrollable, animated, tabs
         * enabled and titles shown.
         */
        default int getStartPosition() {
            return 0;
        }

        int getTabMode();

        int getPageCount();

        List<TabManager.TabDescriptor> getTabDescriptors();

        default int getPreferredPosition() {
            return -1;
        }

        int getTabGravity();

        default boolean isScrollable() {
            return false;
        }

        default boolean isAnimated() {
            return true;
        }

        default boolean isTabsEnabled() {
            return true;
        }

        default boolean isTitleHidden() {
            return false;
        }
    }

    /**
     * The selection listener reads these icons by tab position from tabDescriptors, swapping
     * selected and unselected drawables as tabs change.
     */
    public interface TabIconProvider {

        /**
         * Get the tab title
         *
         * @return tab title
         */
        String getTitle();

        /**
         * Get unselected icon resource ID.
         *
         * @return resource ID
         */
        @DrawableRes
        int getUnselectedIconRes();

        /**
         * Get selected icon resource ID.
         *
         * @return resource ID
         */
        @DrawableRes
        int getSelectedIconRes();
    }
}
