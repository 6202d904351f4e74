/*
 * Hosts the permission manager as three tabs in a ViewPager2, with a tab strip kept in sync.
 * MainPagerAdapter creates the tab fragments and remembers the apps fragment at position 0, so
 * title-bar search can filter it. onRefresh installs the search button and its listeners, and
 * onDismiss clears the buttons and returns to view mode. The page-change callback forwards pager
 * events to the TabNavigator. It is registered in onCreate and removed in onDestroy. onCreate also
 * writes an entry flag and a last-entry time to the "permission_manager" preferences, and finish
 * waits for the interstitial ad step.
 */
package ora.lib.permissionmanager.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.y_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import titleview.PagerTitleView;

import action.ActionClickListener;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseActivity;

import logging.Logger2;

import app.shell.ClickAction;

import navigator.PagerNavigator;

import callback.ActionListener;

import tabnavigator.TabNavigator;

import permissionmanager.AppPermissionFragment;
import permissionmanager.LabelPermissionFragment;
import permissionmanager.SpecialAccessFragment;

public class PermissionManagerMainActivity extends BaseActivity<PermissionManagerAppPresenter> implements ActionListener, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("PermissionManagerMainActivity");
    public TitleBar titleBar;

    public ViewPager2 viewPager;
    public MagicIndicator tabIndicator;

    public MainPagerAdapter pagerAdapter;

    /**
     * View mode clears the search text and resets the apps-tab filter by passing null as the
     * query. Search mode only logs. Any other mode closes the screen. onRefresh installs this
     * listener.
     */
    public final TitleBar.ModeChangeListener titleBarListener = new TitleBar.ModeChangeListener() {
        @Override
        public final void onModeChanged(TitleBar.Mode mode) {
            if(mode == TitleBar.Mode.View) {
                titleBar.setSearchText(null);
                AppPermissionFragment fragment = pagerAdapter.currentFragment;
                if(fragment != null) {
                    fragment.adapter.filter.filter(null);
                }
            } else if(mode == TitleBar.Mode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    // Shows the interstitial ad before the activity actually closes
    @Override
    public final void finish() {
        // Same flow as the per-app screen with its own ad placement. Both outcomes call
        // finishActivity so that finish is not re-entered.
        RecyclerViewHelper.showInterstitialAd(this, "I_PermissionManager", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permissionmanager_main);
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_permission_manager));
        configure.setLeftButton(new ClickAction(this, 24));
        configure.refresh();
        this.viewPager = findViewById(R.id.vp_content);
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this);
        this.pagerAdapter = pagerAdapter;
        this.viewPager.setAdapter(pagerAdapter);
        // After recreation, FragmentStateAdapter restores its fragments without calling
        // createFragment, so currentFragment would stay null. The restored apps fragment is looked
        // up by its tag "f0", which is "f" plus the item id of position 0.
        if(bundle != null) {
            Fragment restoredFragment = getSupportFragmentManager().findFragmentByTag("f0");
            if(restoredFragment instanceof AppPermissionFragment) {
                pagerAdapter.currentFragment = (AppPermissionFragment) restoredFragment;
            }
        }
        // The callback is registered before the navigator is set on the indicator at setNavigator
        // below. This is why each callback checks for null.
        this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
        // The order must match createFragment: apps at 0, sensitive permissions at 1, special
        // access at 2.
        ArrayList<String> fragmentTitles = new ArrayList<>();
        fragmentTitles.add(getString(R.string.apps));
        fragmentTitles.add(getString(R.string.title_sensitive_permissions));
        fragmentTitles.add(getString(R.string.text_permission_manager_special_access));
        this.tabIndicator = findViewById(R.id.tl_tabs);
        TabNavigator commonNavigator = new TabNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new TabTitleAdapter(this, fragmentTitles));
        tabIndicator.setNavigator(commonNavigator);
        SharedPreferences.Editor editor_firstLaunchFunction = null;
        // Remember that the permission manager has been entered
        if(bundle == null) {
            SharedPreferences firstLaunchFunctionPreferences = getSharedPreferences("permission_manager", 0);
            SharedPreferences.Editor editor_firstLaunchFunction1 = firstLaunchFunctionPreferences == null ? null : firstLaunchFunctionPreferences.edit();
            if(editor_firstLaunchFunction1 != null) {
                editor_firstLaunchFunction1.putBoolean("has_entered_permission_manager", true);
                editor_firstLaunchFunction1.apply();
            }
        }

        // Unlike the flag, the last-entry time is rewritten on every onCreate, including
        // recreation after a configuration change.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences firstLaunchFunctionPreferences = getSharedPreferences("permission_manager", 0);
        if(firstLaunchFunctionPreferences != null) {
            editor_firstLaunchFunction = firstLaunchFunctionPreferences.edit();
        }
        if(editor_firstLaunchFunction != null) {
            editor_firstLaunchFunction.putLong("permission_manager_last_entry_time", currentTimeMillis);
            editor_firstLaunchFunction.apply();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered here, paired with the registration in onCreate.
        this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroy();
    }

    @Override
    public final void onDismiss() {
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        TitleBar.Configure configure = this.titleBar.getConfigure();
        this.titleBar.mTitleButtonInfos = arrayList;
        configure.refresh();
        this.titleBar.setTitleMode(TitleBar.Mode.View);

    }

    @Override
    public final void onBackPressed() {
        if(this.titleBar.getTitleMode() == TitleBar.Mode.Search) {
            this.titleBar.setTitleMode(TitleBar.Mode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRefresh() {
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>();
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.th_ic_vector_search), new TitleBar.TextInfo(R.string.search), new y_2(this, 25)));
        TitleBar.Configure configure = this.titleBar.getConfigure();
        TitleBar titleBar = this.titleBar;
        titleBar.mTitleButtonInfos = arrayList;
        titleBar.mSearchListener = new TitleBar.SearchListener() {
            @Override
            public final void onSearchClosed() {
            }

            @Override
            public final void onSearchTextChanged(String s) {
                android.support.v4.media.b_2.t("onSearchTextChanged: ", s, LOG);
                // Only the apps tab is filtered. If that fragment has not been created yet, the
                // typed text is ignored.
                AppPermissionFragment fragment = pagerAdapter.currentFragment;
                if(fragment != null) {
                    fragment.adapter.filter.filter(s);
                }
            }
        };
        titleBar.mOnClickListener = new ActionClickListener(this, 1);

        titleBar.mModeChangeListener = this.titleBarListener;
        configure.refresh();
    }

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrollStateChanged(int state) {
            // The scroll state is stored only when the navigator already has an adapter.
            PagerNavigator navigator = tabIndicator.a;
            if(navigator != null) {
                TabNavigator commonNavigator = (TabNavigator) navigator;
                if(commonNavigator.navigatorAdapter != null) {
                    commonNavigator.navigatorHelper.scrollState = state;
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float f, int i2) {
            PagerNavigator navigator = PermissionManagerMainActivity.this.tabIndicator.a;
            if(navigator != null) {
                ((TabNavigator) navigator).onPageScrolled(position, f);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            PagerNavigator navigator = tabIndicator.a;
            if(navigator != null) {
                ((TabNavigator) navigator).onPageSelected(position);
            }
        }
    };

    /**
     * Reports 3 pages, so only positions 0 to 2 are requested.
     */
    public static final class MainPagerAdapter extends FragmentStateAdapter {
        /**
         * Set when position 0 is created or restored, so it stays null until the first tab exists. It is
         * replaced if that fragment gets recreated.
         */
        public AppPermissionFragment currentFragment = null;

        public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public final Fragment createFragment(int i) {
            // Position 0 creates an AppPermissionFragment and keeps a reference to it, 1 creates a
            // LabelPermissionFragment and 2 creates a SpecialAccessFragment. Any other index
            // returns an AppPermissionFragment that is not kept.
            if(i != 0) {
                if(i != 1) {
                    if(i != 2) {
                        return new AppPermissionFragment();
                    }
                    return new SpecialAccessFragment();
                }
                return new LabelPermissionFragment();
            }
            AppPermissionFragment appPermissionFragment = new AppPermissionFragment();
            // Each new position-0 fragment replaces the reference, so search always targets the
            // latest instance.
            this.currentFragment = appPermissionFragment;
            return appPermissionFragment;
        }

        @Override
        public final int getItemCount() {
            return 3;
        }
    }

    /**
     * Turns the enter and leave callbacks into no-ops, so subclasses such as TabTitleStyler handle
     * only selection.
     */
    public static abstract class EmptyTabListener implements PagerTitleView.TitleChangeListener {
        @Override
        public final void onLeave() {
        }

        @Override
        public final void onEnter() {
        }
    }
}
