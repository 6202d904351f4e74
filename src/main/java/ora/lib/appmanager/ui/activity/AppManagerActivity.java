/*
 * Hosts the app manager screen: a title bar with search, a four-tab pager of app lists, and
 * uninstall and backup buttons that act on one package selection shared by every tab. The
 * presenter loads apps and pushes them through showApps, which stores them in UiState; each tab
 * fragment then pulls a copy back through the AppListHost getApps call. Later size and
 * last-used-time callbacks rebuild or rebind the tabs. Selection, select mode and filter flags
 * live on the activity, so changing any of them fans out over pagerAdapter.getSortFragments.
 * Nested dialog fragments confirm uninstall and backup, report backup progress and results, and
 * show a bottom sheet of details for one package, and an uninstall's return reloads the list
 * through onActivityResult.
 */
package ora.lib.appmanager.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.c_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.core.SizeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import runtime.permission.guide.RuntimePermissionHelper;

import app.ui.listener.ActionClickListener;
import app.ui.listener.AntivirusActionClickListener;
import app.ui.listener.AppManagerTabAdapter;
import app.ui.listener.MultiActionClickListener;
import app.ui.listener.PermissionCheckClickListener;
import app.ui.listener.ScanActionClickListener;
import app.ui.listener.SearchTextListener;
import app.ui.listener.StoragePermissionClickListener;

import app.core.AppInfoUtil;

import app.ads.helper.RecyclerViewHelper;

import app.base.BaseActivity;

import logging.Logger2;

import permissionguide.AdManager;

import imageloader.ImageLoader;

import scan.ScanProgressListener;

import app.shell.ClickAction;

import appadapter.AppListAdapter;
import appadapter.AppListFilter;
import appadapter.SortPagerAdapter;

import contract.IAppManagerPresenter;
import contract.IAppManagerView;

import host.AppListHost;

import applist.AppListFragment;

import app.index.SortableTitle;

import usage.AppSizeCache;

import navigator.PagerNavigator;

import tabnavigator.TabNavigator;

import uikit.BaseBottomSheetDialogFragment;
import app.dialog2.ConfirmExitScanDialogController;

import ui.dialog.DialogButtonListener;

import task.AppTask;

@PresenterBinding(AppManagerPresenter.class)
public class AppManagerActivity extends BaseActivity<IAppManagerPresenter> implements IAppManagerView, AppListHost, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("AppManagerActivity");
    public static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Remembers what to act on after returning from the all-files access screen: either a package
     * set or a single package name, checked in that order in onActivityResult.
     */
    public static final class PendingAction {
        public final Set<String> packages;
        public final String packageName;

        /**
         * Keeps the given set by reference rather than copying it, so later changes to that set
         * are visible through this object.
         */
        public PendingAction(HashSet packages, String packageName) {
            this.packages = packages;
            this.packageName = packageName;
        }
    }

    /**
     * Null until set elsewhere; while it is null, a return with request code 1647 does nothing.
     */
    public PendingAction pendingAction;

    /**
     * Screen flags and the loaded list, which tab fragments read back through the host interface.
     */
    public static final class UiState {
        /**
         * Set by enableFilter and cleared by disableFilter, each followed by
         * updateFragmentsVisibility so the tabs pick up the new value.
         */
        public boolean filterEnabled;

        /**
         * Null until the presenter calls showApps; isLoading reports exactly this null state, and
         * in the meantime refreshAppList hands the tabs an empty list.
         */
        public List<SortableTitle> apps;

        /**
         * Changed only through setSelectMode, which refreshes every tab; onPageSelected also reads
         * it to decide whether the bottom buttons are shown.
         */
        public boolean selectMode;
    }

    public TitleBar titleBar;
    public ViewPager2 contentPager;
    public SortPagerAdapter pagerAdapter;
    public RuntimePermissionHelper permissionHelper;

    public View bottomButtons;
    public Button uninstallButton;
    public Button backupButton;
    public MagicIndicator tabIndicator;

    public boolean needsRefresh = false;

    public final UiState state = new UiState();

    /**
     * Package selection shared by all tabs; refreshAppList clears it, and updateButtons derives
     * the button label and enabled state from its size.
     */
    public HashSet selectedPackages = new HashSet<>();

    /**
     * Handles title bar mode changes. Returning to View clears the search text and pushes a null
     * filter to all tabs, Search only logs, and any other mode closes the screen through the
     * overridden finish.
     */
    public final TitleBar.ModeChangeListener titleBarListener = new TitleBar.ModeChangeListener() {
        @Override
        public final void onModeChanged(TitleBar.Mode mode) {
            if (mode == TitleBar.Mode.View) {
                titleBar.setSearchText(null);
                AppManagerActivity.applySearchFilter(AppManagerActivity.this, null);
            } else if (mode == TitleBar.Mode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * Keeps the tab indicator in step with the pager and adjusts the bottom buttons when a page is
     * selected.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrollStateChanged(int state) {
            // The value read from the indicator is cast to TabNavigator. The scroll state is
            // written only when that navigator has an adapter; otherwise the event is dropped.
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                TabNavigator commonNavigator = (TabNavigator) navigator;
                if (commonNavigator.navigatorAdapter != null) {
                    commonNavigator.navigatorHelper.scrollState = state;
                }
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((TabNavigator) navigator).onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((TabNavigator) navigator).onPageSelected(position);
            }

            // Only the first four pages have sort fragments to look up. Other positions, and pages
            // whose fragment isn't created yet, leave the buttons untouched.
            if (position < 4) {
                AppListFragment view = pagerAdapter.findSortFragment(position);
                if (view != null) {

                    if (state.selectMode) {

                        // Finds the first tab whose order type is 2, the type that
                        // notifyLoadAppSizeCompleted rebuilds. If no tab matches, the index stays
                        // 0 and tab 0 is treated as that tab.
                        int enableBackupForFirstIndex = 0;
                        for (int i = 0; i < 4; ++i) {
                            if (SortPagerAdapter.orderTypes[i] == 2) {
                                enableBackupForFirstIndex = i;
                                break;
                            }
                        }
                        // In select mode the bottom buttons are hidden on the order-type-2 and
                        // order-type-3 tabs and shown on the others. For example, with orderTypes
                        // {0, 1, 2, 3}, selecting page 2 or 3 hides them and selecting page 0 or 1
                        // shows them.
                        if (position != enableBackupForFirstIndex) {
                            int enableBackupForSecondIndex = 0;
                            for (int j = 0; j < 4; ++j) {
                                if (SortPagerAdapter.orderTypes[j] == 3) {
                                    enableBackupForSecondIndex = j;
                                    break;
                                }
                            }
                            if (position != enableBackupForSecondIndex) {
                                bottomButtons.setVisibility(View.VISIBLE);
                            } else {
                                bottomButtons.setVisibility(View.GONE);
                            }
                        } else {
                            bottomButtons.setVisibility(View.GONE);
                        }
                    } else {
                        // Outside select mode the buttons are visible whichever tab is selected.
                        bottomButtons.setVisibility(View.VISIBLE);
                    }

                    // Relabels and enables the buttons from the shared selection after each tab
                    // change that found a fragment.
                    updateButtons();
                }
            }
        }
    };

    /**
     * Declares no methods of its own and is handed to list adapters through getAppListListener.
     */
    public final AppListAdapter.ActionListener emptyAppListListener = new AppListAdapter.ActionListener() {
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_manager);

        // Stores the entry time under last_enter_app_manager_time in the app_manager preferences;
        // the null checks only skip the write.
        long val = System.currentTimeMillis();
        SharedPreferences prefs = this.getSharedPreferences("app_manager", MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putLong("last_enter_app_manager_time", val);
            editor.apply();
        }

        // The helper's receiver is registered here and unregistered in onDestroy, so the two calls
        // stay paired over the activity's life.
        this.permissionHelper = new RuntimePermissionHelper(this, R.string.title_app_manager);
        this.permissionHelper.registerReceiver();

        // Replaces the set from the field initializer, so each new activity instance starts with
        // an empty selection.
        this.selectedPackages = new HashSet<>();

        // Back first leaves search mode. Only from another mode does it close the screen, through
        // the overridden finish.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (titleBar.getTitleMode() == TitleBar.Mode.Search) {
                    titleBar.setTitleMode(TitleBar.Mode.View);
                } else {
                    finish();
                }
            }
        });

        // The settings button is added before the search button, so that is their order in
        // mTitleButtonInfos.
        ArrayList<TitleBar.ButtonItem> configItems = new ArrayList<>();

        TitleBar.ButtonItem searchItem = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.th_ic_vector_search),
                new TitleBar.TextInfo(R.string.search),
                new androidx.media3.exoplayer.analytics.i_2(this, 20));
        configItems.add(new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_manage_backup),
                new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings),
                new androidx.media3.exoplayer.video.a_2(this, 13)));
        configItems.add(searchItem);
        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_manager);
        titleBar.mTitleButtonInfos = configItems;
        titleBar.mSearchListener = new SearchTextListener(this);
        titleBar.mOnClickListener = new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 9);
        configure.setLeftButton(new com.applovin.mediation.nativeAds.a_2(this, 12));
        titleBar.mModeChangeListener = titleBarListener;
        configure.refresh();

        contentPager = findViewById(R.id.vp_content);
        // Keeps pages up to four positions from the current one alive, so none of the four tabs is
        // discarded while paging.
        contentPager.setOffscreenPageLimit(4);

        pagerAdapter = new SortPagerAdapter(this);
        contentPager.setAdapter(pagerAdapter);

        bottomButtons = findViewById(R.id.ll_buttons);
        uninstallButton = findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(new ClickAction(this, 10));
        // Both action buttons start disabled; updateButtons enables them once a package is
        // selected.
        uninstallButton.setEnabled(false);

        backupButton = findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new com.applovin.impl.listeners.ViewClickListener(this, 19));
        backupButton.setEnabled(false);

        tabIndicator = findViewById(R.id.tl_tabs);
        TabNavigator commonNavigator = new TabNavigator(this);
        commonNavigator.setAdjustMode(false);
        AppManagerTabAdapter adapter = new AppManagerTabAdapter(this);
        commonNavigator.setAdapter(adapter);
        tabIndicator.setNavigator(commonNavigator);

        // Registered after the indicator is built, because the callback reads the indicator's
        // navigator; it is unregistered in onDestroy.
        contentPager.registerOnPageChangeCallback(pageChangeListener);

        // Runs before any data arrives. state.apps is still null here, so each tab gets an empty
        // list and the selection and buttons start cleared.
        refreshAppList();

        // The presenter's answer arrives through showApps, which fills state.apps and refreshes
        // the tabs again.
        this.presenterProvider.getPresenter().loadApps();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.needsRefresh) {
           AdManager.hide(this);
        }
    }

    @Override
    public final void onDestroy() {
        permissionHelper.unregisterReceiver();
        if (this.needsRefresh) {
            AdManager.hide(this);
        }
        contentPager.unregisterOnPageChangeCallback(pageChangeListener);

        super.onDestroy();
    }

    @Override
    public final boolean isFilterEnabled() {
        return this.state.filterEnabled;
    }

    @Override
    public final void enableFilter() {
        this.state.filterEnabled = true;
        pagerAdapter.updateFragmentsVisibility();
    }

    @Override
    public final void disableFilter() {
        this.state.filterEnabled = false;
        pagerAdapter.updateFragmentsVisibility();
    }

    @Override
    public final boolean isSelectMode() {
        return this.state.selectMode;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void shareApp(String appPackageName) {
        // Sends only the package name, as plain text; the system picks the receiving app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, appPackageName);
        safedkStartActivity(this, share);
    }

    @Override
    public final void enterSelectMode() {
        this.setSelectMode(true);
    }

    @Override
    public final void exitSelectMode() {
        this.setSelectMode(false);
    }

    /**
     * Refreshes the buttons and redraws every other tab's list, because all tabs render marks from
     * the same selectedPackages set; the current tab is skipped. Nothing happens if the current
     * page has no fragment yet.
     */
    @Override
    public final void onSelectionChanged() {
        int position = this.contentPager.getCurrentItem();
        AppListFragment selectedView = this.pagerAdapter.findSortFragment(position);
        if (selectedView != null) {
            this.updateButtons();
            for (AppListFragment view : pagerAdapter.getSortFragments()) {
                if (view != selectedView) {
                    view.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void notifyLoadAppSizeCompleted() {
        // Tabs of order type 2 are rebuilt through showApps from a copy of their list, or from an
        // empty list when none is set. The other tabs only rebind their rows.
        for (AppListFragment view : pagerAdapter.getSortFragments()) {
            AppListFragment.LOG.debug("==> notifyLoadAppSizeCompleted");
            if (view.orderType == 2) {
                view.showApps(view.apps == null ? new ArrayList<>() : new ArrayList<>(view.apps));
            } else {
                view.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void showLoadAppLastUsedTimeCompleted() {
        // Follows the same pattern as the size callback, but rebuilds the tabs of order type 3.
        for (AppListFragment view : pagerAdapter.getSortFragments()) {
            AppListFragment.LOG.debug("==> showLoadAppLastUsedTimeCompleted");
            if (view.orderType == 3) {
                view.showApps(view.apps == null ? new ArrayList<>() : new ArrayList<>(view.apps));
            } else {
                view.adapter.notifyDataSetChanged();
            }
        }
    }

    /** The presenter has not delivered a list yet. */
    @Override
    public final boolean isLoading() {
        return this.state.apps == null;
    }

    /**
     * Selection target of the tab adapters: the selection itself is the activity's
     * selectedPackages set, shared by all tabs.
     */
    public static final class AppSelectionHandler implements AppListAdapter.SelectionListener {
        public final AppManagerActivity activity;

        public AppSelectionHandler(AppManagerActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final List<SortableTitle> getApps() {
        return this.state.apps;
    }

    @Override
    public final void showApps(List<SortableTitle> list) {
        // Stores the new list before calling refreshAppList, because each tab reads it back
        // through getApps; the selection is also cleared.
        state.apps = list;
        refreshAppList();
    }

    @Override
    public final AppListAdapter.ActionListener getAppListListener() {
        return emptyAppListListener;
    }

    /**
     * A null or empty selection restores the plain label and disables both buttons. Otherwise the
     * label carries the count: for example, three selected packages give uninstall_with_count
     * formatted with 3.
     */
    public final void updateButtons() {
        if (selectedPackages != null && selectedPackages.size() > 0) {
            uninstallButton.setText(getString(R.string.uninstall_with_count, selectedPackages.size()));
            uninstallButton.setEnabled(true);
            backupButton.setEnabled(true);
        } else {
            uninstallButton.setText(getString(R.string.uninstall));
            uninstallButton.setEnabled(false);
            backupButton.setEnabled(false);
        }
    }

    /**
     * Opens a non-cancelable progress dialog under the tag backup_apk_progress_dialog, which
     * updateBackupProgress and showBackupResult look up later. For several apps the first message
     * is formatted as item 1 of totalCount, for example 1 and 4 for four apps; a single app gets a
     * fixed message.
     */
    @Override
    public final void showBackupProgress(int totalCount, String proDummyPackage) {
        String backupProgressTitle;
        if (totalCount > 1) {
            backupProgressTitle = getString(R.string.backing_up_apps_progress, 1, totalCount);
        } else {
            backupProgressTitle = getString(R.string.backing_up_one_app);
        }
        getApplicationContext();
        ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
        param.message = backupProgressTitle;
        param.cancelable = false;
        param.id = proDummyPackage;
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", param);
        progressDialog.setArguments(bundle);
        progressDialog.listener = null;
        progressDialog.showSafely(this, "backup_apk_progress_dialog");
    }

    @Override
    public final void updateBackupProgress(int successCount, int totalCount) {
        // Returns silently when no progress dialog is found under the tag, for example before
        // showBackupProgress or after the dialog is dismissed.
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("backup_apk_progress_dialog");
        if (!(fragment instanceof ProgressDialogFragment)) {
            return;
        }
        final ProgressDialogFragment pd = (ProgressDialogFragment) fragment;
        String backupProgressTitle;
        if (totalCount > 1) {
            backupProgressTitle = getString(R.string.backing_up_apps_progress, successCount, totalCount);
        } else {
            backupProgressTitle = getString(R.string.backing_up_one_app);
        }
        // Writes the message into both the dialog's parameter and its visible view, so the shown
        // text and the stored parameter agree.
        pd.parameter.message = backupProgressTitle;
        pd.messageView.setText(backupProgressTitle);
    }

    /**
     * Confirms uninstalling the selected apps, built from the UNINSTALL_APPS_COUNT and
     * FREE_UP_SPACE_SIZE arguments.
     */
    public static class UninstallConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppManagerActivity> {
        public static final int DEFAULT_VALUE;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            CharSequence msg;
            Bundle args = getArguments();
            // Without an activity or arguments it returns an empty dialog instead of reading
            // missing values.
            if (this.getActivity() == null || args == null) {
                return this.createEmptyDialog();
            }
            int uninstallAppCount = args.getInt("UNINSTALL_APPS_COUNT");
            long spaceSize = args.getLong("FREE_UP_SPACE_SIZE");

            // Only a positive size adds the freed-space sentence, and the joined string goes
            // through Html.fromHtml so markup in either resource is rendered. A zero size keeps
            // the plain count message.
            if (spaceSize > 0) {
                StringBuilder msgWithSpaceBuilder = new StringBuilder();
                msgWithSpaceBuilder.append(this.getString(R.string.dialog_msg_uninstall_confirm, uninstallAppCount));
                msgWithSpaceBuilder.append(this.getString(R.string.text_uninstall_will_free_up_space, SizeFormatter.formatSize(1, spaceSize)));
                msg = Html.fromHtml(msgWithSpaceBuilder.toString());
            } else {
                msg = this.getString(R.string.dialog_msg_uninstall_confirm, uninstallAppCount);
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
            builder.setTitle(R.string.uninstall);
            builder.message = msg;
            builder.setPositiveButton(R.string.uninstall, new DialogButtonListener(this, 2));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }

        static {
            DEFAULT_VALUE = 0;
        }
    }

    /**
     * Writes the search text into each tab and filters that tab's adapter with it. The title bar
     * passes null when search mode ends, so every tab then gets a null search text.
     */
    public static void applySearchFilter(AppManagerActivity activity, String searchText) {
        for (AppListFragment view : activity.pagerAdapter.getSortFragments()) {
            view.searchText = searchText;
            new AppListFilter(view.adapter).filter(view.searchText);
        }
    }

    /**
     * Refreshes every tab fragment so its list reflects the new mode.
     */
    public final void setSelectMode(boolean value) {
        this.state.selectMode = value;
        for (AppListFragment view : pagerAdapter.getSortFragments()) {
            view.refresh();
        }
    }

    /**
     * Clears the selection and buttons, then each tab whose host is an AppListHost pulls getApps,
     * keeps that reference in its apps field and shows a copy; a null list is shown as an empty
     * one.
     */
    public final void refreshAppList() {
        this.selectedPackages.clear();
        this.updateButtons();
        for (AppListFragment view : pagerAdapter.getSortFragments()) {
            FragmentActivity hostActivity = view.getActivity();
            if (hostActivity instanceof AppListHost) {
                view.showApps((view.apps = ((AppListHost) hostActivity).getApps()) == null
                        ? new ArrayList<>() : new ArrayList<>(view.apps));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the uninstall request, 1647 returns from the all-files access settings
        if (1 == requestCode) {
            this.presenterProvider.getPresenter().loadApps();
        } else if (requestCode == 1647) {
            // The pending action runs only on API 30 or later, and only when all-files access is
            // now granted; otherwise the return is ignored. A non-null package set leads to
            // handleApps with the current selection; failing that, a non-empty single name goes to
            // handleApp.
            if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                if (pendingAction != null) {
                    if (pendingAction.packages != null) {
                        this.presenterProvider.getPresenter().handleApps(selectedPackages);
                    } else if (!TextUtils.isEmpty(pendingAction.packageName)) {
                        this.presenterProvider.getPresenter().handleApp(pendingAction.packageName);
                    }
                }
            }
        }
    }

    @Override
    public final void finish() {
        // Closing is delegated to the helper with the I_AppManager key. Both callbacks call
        // finishActivity, so the screen closes whether onAdShown or onAdSkipped fires. The back
        // button and the title bar listener both end up here.
        RecyclerViewHelper.showInterstitialAd(this, "I_AppManager", new RecyclerViewHelper.AdShowCallback() {
            @Override
            public final void onAdShown() {
                AppManagerActivity.this.finishActivity();
            }

            @Override
            public final void onAdSkipped(Activity activity) {
                AppManagerActivity.this.finishActivity();
            }
        });
    }

    /**
     * Asks to back up the number of apps given in BACKUP_APPS_COUNT; without an activity or
     * arguments it falls back to an empty dialog.
     */
    public static class BackupConfirmDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppManagerActivity> {
        public static final int DEFAULT_VALUE;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            Bundle args = this.getArguments();
            if (this.getActivity() != null && args != null) {
                int backupAppCount = args.getInt("BACKUP_APPS_COUNT");
                String msg = this.getString(R.string.dialog_msg_backup_confirm, backupAppCount);
                ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
                builder.setTitle(R.string.backup);
                builder.message = msg;
                builder.setPositiveButton(R.string.backup, new c_2(this, 5));
                builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
                return builder.create();
            }
            return this.createEmptyDialog();
        }

        static {
            DEFAULT_VALUE = 0;
        }
    }

    /**
     * Shows the outcome of a backup, built from the RESULT, SUCCESS_COUNT and TOTAL_COUNT
     * arguments.
     */
    public static class BackupResultDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<AppManagerActivity> {
        public static final int DEFAULT_VALUE;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            Bundle args = this.getArguments();
            FragmentActivity activity = this.getActivity();
            if (args == null) {
                return this.createEmptyDialog();
            } else {
                boolean success = args.getBoolean("RESULT");
                int successCount = args.getInt("SUCCESS_COUNT");
                int totalCount = args.getInt("TOTAL_COUNT");
                View view = View.inflate(activity, R.layout.dialog_app_backup_result, null);
                TextView tvBackupResult = view.findViewById(R.id.tv_backup_result);
                // A true RESULT reports the success count, and false reports the failures as total
                // minus successes: for example, 5 total with 3 done shows 2.
                if (success) {
                    tvBackupResult.setText(this.getString(R.string.backup_success_result, successCount));
                } else {
                    tvBackupResult.setText(this.getString(R.string.backup_failed_result, totalCount - successCount));
                }

                ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
                builder.setTitle(R.string.backup);
                builder.customView = view;
                builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.ok, null);

                // Casts the host to AppManagerActivity to read the gray text color used for the OK
                // button.
                int textColor = ((AppManagerActivity) this.getActivity()).getColor(R.color.th_text_gray);
                builder.useCustomNegativeColor = true;
                builder.negativeButtonColor = textColor;

                builder.setPositiveButton(R.string.check, new DialogButtonListener(this, 1));
                return builder.create();
            }
        }

        static {
            DEFAULT_VALUE = 0;
        }
    }

    /**
     * Bottom sheet with one app's details and per-app action rows, fed entirely from its arguments
     * bundle.
     */
    public static class AppInfoDialogFragment extends BaseBottomSheetDialogFragment {
        public static final int DEFAULT_VALUE;

        @Override
        public final void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            int maxHeight = AppInfoUtil.getScreenSize(this.requireContext()).y;
            BottomSheetBehavior behavior = ((BottomSheetDialog) this.getDialog()).getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);
            behavior.setMaxHeight(maxHeight);
            behavior.setPeekHeight(maxHeight * 4 / 5);
            behavior.setHalfExpandedRatio(0.8F);
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            Bundle args = this.getArguments();
            FragmentActivity activity = this.requireActivity();
            AppManagerActivity appManagerActivity = (AppManagerActivity) activity;

            // APP_DATE carries the install time in milliseconds, which is compared below against
            // the start of 2000.
            String packageName = args.getString("APP_PKG_NAME");
            long installTimeMillis = args.getLong("APP_DATE");
            String appName = args.getString("APP_NAME");
            String versionName = args.getString("APP_VERSION");
            String installerApp = args.getString("INSTALLER_APP");

            // The SortableTitle built from the package name serves as both the icon load target
            // and the size-cache key.
            SortableTitle appInfo = new SortableTitle(packageName);
            View sheetView = View.inflate(this.getActivity(), R.layout.sheet_app_info, null);
            ImageView ivAppIcon = sheetView.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
            TextView tvAppName = sheetView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            TextView tvPackageName = sheetView.findViewById(R.id.tv_package_name);
            TextView tvAppSize = sheetView.findViewById(R.id.tv_app_size);
            TextView tvInstallTime = sheetView.findViewById(R.id.tv_install_time);
            TextView tvAppVersion = sheetView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_version);
            ViewGroup vLineInstaller = sheetView.findViewById(R.id.v_line_installer);
            TextView tvInstaller = sheetView.findViewById(R.id.tv_installer);

            ImageLoader.with(activity).load(appInfo).into(ivAppIcon);

            tvAppName.setText(appName);
            tvPackageName.setText(packageName);

            // The fixed pattern and Locale.US keep the cutoff parse independent of the device's
            // locale settings.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date minDate = null;

            try {
                minDate = sdf.parse("01-01-2000");
            } catch (ParseException ignored) {

            }

            // Install times before 2000 are shown as pre-installed
            if (installTimeMillis > minDate.getTime()) {
                tvInstallTime.setText(RecyclerViewHelper.formatDate(activity, installTimeMillis));
            } else {
                tvInstallTime.setText(getString(R.string.pre_installed));
            }

            tvAppVersion.setText(versionName);

            // Any cached value other than -2 is formatted as a size. For -2 the text depends on
            // select mode: need_permission in select mode, calculating otherwise.
            long appSize = AppSizeCache.getInstance().getSize(appInfo.packageName);
            if (appSize != -2L) {
                tvAppSize.setText(SizeFormatter.formatSize(1, appSize));
            } else {
                if (appManagerActivity.state.selectMode) {
                    tvAppSize.setText(R.string.need_permission);
                } else {
                    tvAppSize.setText(R.string.calculating);
                }
            }

            // Shows the installer's app label when it resolves, or else the raw installer package.
            // With no installer, the whole installer row is hidden.
            if (!TextUtils.isEmpty(installerApp)) {

                String installerAppName = AppInfoUtil.getAppName(activity, installerApp);
                if (!TextUtils.isEmpty(installerAppName)) {
                    tvInstaller.setText(installerAppName);
                } else {
                    tvInstaller.setText(installerApp);
                }
            } else {
                vLineInstaller.setVisibility(View.GONE);
            }

            // Each row gets a listener bound to this sheet, the activity and the package, so every
            // action knows both the sheet and the package it concerns.
            sheetView.findViewById(R.id.v_backup_apk_row).setOnClickListener(new StoragePermissionClickListener(this, appManagerActivity, packageName));
            sheetView.findViewById(R.id.v_show_detail_row).setOnClickListener(new MultiActionClickListener(this, appManagerActivity, packageName, 0));
            sheetView.findViewById(R.id.v_share_app_row).setOnClickListener(new ScanActionClickListener(this, appManagerActivity, packageName, 0));
            sheetView.findViewById(R.id.v_antivirus_row).setOnClickListener(new AntivirusActionClickListener(this, appManagerActivity, packageName, 0));
            sheetView.findViewById(R.id.v_check_permissions).setOnClickListener(new PermissionCheckClickListener(this, appManagerActivity, appName, packageName));
            sheetView.findViewById(R.id.v_uninstall).setOnClickListener(new ActionClickListener(this, appManagerActivity, packageName, 1));

            Context context = this.requireContext();
            // Built with the fragment's theme. The sizing below mirrors onConfigurationChanged:
            // the collapsed state is skipped and the sheet is capped at the screen height.
            BottomSheetDialog dialog = new BottomSheetDialog(context, this.getTheme());
            dialog.setContentView(sheetView);

            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);
            int parentHeight = AppInfoUtil.getScreenSize(context).y;
            behavior.setMaxHeight(parentHeight);
            behavior.setPeekHeight(parentHeight * 4 / 5);
            behavior.setHalfExpandedRatio(0.8F);
            return dialog;
        }

        static {
            DEFAULT_VALUE = 0;
        }
    }

    /**
     * Dismisses the progress dialog found under its tag before showing the result dialog, so the
     * two never stack.
     */
    @Override
    public final void showBackupResult(int successCount, int totalCount, boolean isPro) {
        Logger2 log = RecyclerViewHelper.LOG;

        DialogFragment backupProgressFragment = (DialogFragment) this.getSupportFragmentManager()
                .findFragmentByTag("backup_apk_progress_dialog");

        if (backupProgressFragment != null) {
            // Think dialogs are closed through their controller: a pending tag is dismissed and
            // cleared first, then the dialog is dismissed allowing state loss, which also works
            // after state has been saved. Other dialog types use a plain dismiss whose exceptions
            // are swallowed.
            if (backupProgressFragment instanceof ThinkDialogFragment) {
                ConfirmExitScanDialogController dismissHelper = ((ThinkDialogFragment) backupProgressFragment).controller;
                String tag = dismissHelper.tag;
                if (tag != null) {
                    dismissDialog(tag);
                    dismissHelper.tag = null;
                }
                dismissHelper.dialog.dismissAllowingStateLoss();
            } else {
                try {
                    backupProgressFragment.dismiss();
                } catch (Exception ignored) {

                }
            }
        }

        BackupResultDialogFragment resultDialog = new BackupResultDialogFragment();
        Bundle args = new Bundle();
        // The isPro argument is stored as RESULT, which the result dialog uses to choose between
        // success and failure text.
        args.putBoolean("RESULT", isPro);
        args.putInt("SUCCESS_COUNT", successCount);
        args.putInt("TOTAL_COUNT", totalCount);
        resultDialog.setArguments(args);
        resultDialog.showSafely(this, "backup_apk_result_dialog");
    }

    /**
     * Starts the system uninstall screen for a package: URI with request code 1; its return
     * reloads the app list in onActivityResult.
     */
    @Override
    public final void uninstallApp(String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", packageURI);
        safedkStartActivityForResult(this, intent, 1);
    }

    /**
     * Logs a fixed trace line, then starts the activity for a result; a null intent is ignored and
     * nothing is started.
     */
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same wrapper for a plain startActivity: a null intent is ignored after logging.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Fixes onStart and onCancel as final no-ops, so subclasses cannot override these two and
     * implement whatever else the interface requires.
     */
    public abstract static class ActionTaskCallbackAdapter implements AppTask.Callback {
        @Override
        public final void onStart() {
        }

        @Override
        public final void onCancel() {
        }
    }
}
