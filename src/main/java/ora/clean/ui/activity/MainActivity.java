/*
 * Main screen with three tabs, Home, Toolkit and Me, driven by a tab delegate configured by an
 * anonymous TabStyle; the MainPresenter is attached through the annotation. On create it asks the
 * presenter to refresh when the "should_init_games" flag is true or missing. After a permission
 * result it hands off to the first HomeFragment so that fragment can update its message view. Each
 * time the activity starts, it recolors the tab icons so that only the current tab is highlighted.
 */
package ora.clean.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ironsource.sdk.mediation.R;

import app.main.BaseMainActivity;
import app.ui.contract.AppLockContext;
import app.ui.contract.ProgressView;

import logging.Logger2;

import mvp.PresenterBinding;

import scan.ScanProgressListener;

import ui.tabs.TabManager;

import ui.toolkit.HomeFragment;
import ui.toolkit.HomeTabItem;
import ui.toolkit.MeFragment;
import ui.toolkit.MeTabItem;
import ui.toolkit.ToolkitFragment;
import ui.toolkit.ToolsTabItem;

import widget.TabIconView;

import java.util.ArrayList;
import java.util.List;

import ora.clean.ui.presenter.MainPresenter;

@PresenterBinding(MainPresenter.class)
public class MainActivity extends BaseMainActivity<ProgressView> implements AppLockContext, ScanProgressListener {

    public static final Logger2 logger = new Logger2("MainActivity");

    /**
     * These names are the keys of the three tab descriptors built in getTabDescriptors.
     */
    public static final String TAB_HOME = "Home";
    public static final String TAB_TOOLKIT = "Toolkit";
    public static final String TAB_ME = "Me";

    @Override
    public final Context getContext() {
        // Returns the activity itself, which the presenter uses as its view's context.
        return MainActivity.this;
    }
    @Override
    public final void onCreate(Bundle bundle) {
        SharedPreferences prefs;
        super.onCreate(bundle);


        prefs = getSharedPreferences("game_assistant", 0);

        // The default is true, so a missing preference still triggers the refresh.
        boolean bz2 = true;

        if (prefs != null) {
            bz2 = prefs.getBoolean("should_init_games", true);
        }

        if (bz2) {
            // refreshView starts the presenter's game initialization task.
            presenterDelegate.getPresenter().refreshView();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        Fragment frag = null;

        // Only the first HomeFragment counts; the break ends the search there.
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment ent : frags) {
                if (ent instanceof HomeFragment) {
                    frag = ent;
                    break;
                }
            }
        }

        frag = (HomeFragment) frag;

        // When the Home tab's fragment does not exist yet, the result is only logged.
        if (frag == null) {
            logger.error("no EntryFragment", null);
            return;
        }

        ((HomeFragment) frag).updateMessageView();
    }


    @Override
    public final void onStart() {
        super.onStart();
        TabManager tabAbility = this.tabActivityDelegate;
        // The delegate has to be set up before onStart can color the tabs.
        if (tabAbility == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }
        for (int i = 0; i < tabAbility.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabAbility.tabLayout.getTabAt(i);
            // A missing tab ends the whole loop, so the tabs after it keep their current colors.
            if (tab == null) {
                return;
            }
            TabIconView tabCustomView = (TabIconView) tab.getCustomView();
            if (tabCustomView != null) {
                int i2 = tabAbility.currentPosition;
                TabManager.TabStyle activityTabConfig = tabAbility.tabStyle;
                // Example: with currentPosition 0, tab 0 gets colorPrimary and tabs 1 and 2 get
                // the normal color.
                if (i == i2) {
                    tabCustomView.setIconColorFilter(activityTabConfig.getHighlightIconColor());
                } else {
                    tabCustomView.setIconColorFilter(activityTabConfig.getNormalIconColor());
                }
            }
        }

    }


    @Override
    public final TabManager.TabConfig createTabActivityDelegate() {

        // Resource ids stand in for several numeric settings: getTabMode returns the activity_main
        // layout, getPageCount the vp_content view id and getTabGravity the tl_titles view id.
        return new TabManager.TabStyle() {
            @Override
            public final int getStartPosition() {
                return 0;
            }

            @Override
            public final int getHighlightIconColor() {
                // Resolves colorPrimary through the imported R class and the activity's current
                // theme.
                return getResources().getColor(R.color.colorPrimary, getTheme());
            }

            @Override
            public final int getTabMode() {
                return clean.master.antivirus.battery.ora.R.layout.activity_main;
            }

            @Override
            public final int getPreferredPosition() {
                // getStartPosition returns 0, while this returns 3, which is one past the last of
                // the three tabs.
                return 3;
            }

            @Override
            public final boolean isScrollable() {
                return false;
            }

            @Override
            public final int getHighlightTextColor() {
                return 0;
            }

            @Override
            public final boolean isAnimated() {
                return true;
            }

            @Override
            public final Context getContext() {
                return MainActivity.this;
            }

            @Override
            public final int getBackgroundColor() {
                return -1;
            }

            @Override
            public final int getPageCount() {
                return clean.master.antivirus.battery.ora.R.id.vp_content;
            }

            @Override
            public final int getTabGravity() {
                return clean.master.antivirus.battery.ora.R.id.tl_titles;
            }

            @Override
            public final void resetIconStyle() {
            }

            @Override
            public final boolean isTabsEnabled() {
                return true;
            }

            @Override
            public final List<TabManager.TabDescriptor> getTabDescriptors() {
                // List order sets the tab positions: Home is 0, Toolkit is 1 and Me is 2. Start
                // position 0 therefore opens on Home.
                ArrayList<TabManager.TabDescriptor> arrayList = new ArrayList<>(3);
                String str5 = TAB_HOME;
                Logger2 logger = HomeFragment.LOG;
                arrayList.add(new TabManager.TabDescriptor(str5, new HomeTabItem(MainActivity.this), HomeFragment.class));
                String str6 = TAB_TOOLKIT;
                Logger2 logger2 = ToolkitFragment.LOG;
                arrayList.add(new TabManager.TabDescriptor(str6, new ToolsTabItem(MainActivity.this), ToolkitFragment.class));
                String str7 = TAB_ME;
                Logger2 logger3 = MeFragment.LOG;
                arrayList.add(new TabManager.TabDescriptor(str7, new MeTabItem(MainActivity.this), MeFragment.class));
                return arrayList;
            }

            @Override
            public final int getNormalIconColor() {
                // A fixed color int that onStart applies to every tab that is not selected.
                return -8288625;
            }

            @Override
            public final boolean isTitleHidden() {
                return true;
            }


        };


    }
}
