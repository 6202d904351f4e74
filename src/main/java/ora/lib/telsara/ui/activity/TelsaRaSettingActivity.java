/*
 * Settings screen for notification cleaning. It lists apps from the bound presenter, lets the user
 * search them from the title bar, and masks the list while cleaning is off. onCreate builds the
 * title bar with a search button, creates the AppInterceptAdapter, and sets the switch, mask and
 * adapter selection from the enabled state. Last, it asks the presenter to load apps with the
 * package manager. showLoading and showAppList are the view methods that receive loading results,
 * and searchKeyword lets a search already in progress apply to a list that arrives later.
 */
package ora.lib.telsara.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.listeners.FinishClickListener;
import app.ui.listeners.SearchTextListener;
import app.ui.listeners.SwitchCheckListener;
import app.ui.listeners.TitleBarSearchListener;
import app.ui.listeners.ViewModeClickListener;

import ui.telsara.AppInterceptAdapter;

import app.NotificationApp;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import contract.SettingPresenter;
import contract.SettingView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import mvp.PresenterBinding;

import notificationdata.NotificationCleanConfig;
import notificationdata.NotificationDataManager;

import ora.lib.telsara.ui.presenter.TelsaRaSettingPresenter;

@PresenterBinding(TelsaRaSettingPresenter.class)
public class TelsaRaSettingActivity extends BaseActivity<SettingPresenter> implements SettingView {
    public static final Logger2 LOG = Logger2.forClass(TelsaRaSettingActivity.class);
    public ThinkRecyclerView appListView;
    public AppInterceptAdapter appAdapter;
    public LinearLayout loadingLayout;
    public ViewGroup switchLayout;
    public View maskView;
    public TitleBar titleBar;
    public TitleBar.ButtonItem searchItem;
    /**
     * Null when not searching. showAppList reapplies a non-empty keyword, and switching back to
     * view mode clears it.
     */
    public String searchKeyword = null;
    public NotificationDataManager appManager;

    public final TitleBar.ModeChangeListener titleBarListener = new TitleBar.ModeChangeListener() {
        @Override
        public final void onModeChanged(TitleBar.Mode mode) {
            // Leaving search mode clears the title text, the keyword and the adapter filter
            // together, so a later showAppList does not refilter. Any mode other than View or
            // Search is logged as an error.
            if (mode == TitleBar.Mode.View) {
                titleBar.setSearchText(null);
                searchKeyword = null;
                appAdapter.filter.filter(null);
            } else if (mode == TitleBar.Mode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                LOG.error("Should not changed to this mode: " + mode, null);
            }
        }
    };

    public final AppListener adapterListener = new AppListener();

    /**
     * The list's listener: the adapter reaches this screen (and its presenter) through it.
     */
    public final class AppListener implements AppInterceptAdapter.AppInterceptListener {
        public final TelsaRaSettingActivity activity = TelsaRaSettingActivity.this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoading() {
        // Hides only the list and shows the loading layout; the switch layout's visibility is left
        // as it was.
        appListView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showAppList(List<NotificationApp> list) {
        LOG.debug("==> showAppList");
        loadingLayout.setVisibility(View.GONE);
        switchLayout.setVisibility(View.VISIBLE);
        appListView.setVisibility(View.VISIBLE);

        boolean switchValue;
        // The mask follows the stored "notification_clean_enabled" flag from this activity's
        // preferences, not the NotificationCleanConfig check used in onCreate. A missing
        // preferences object counts as off.
        SharedPreferences appSettingPreference = getSharedPreferences("notification_clean", MODE_PRIVATE);
        if (appSettingPreference == null) {
            switchValue = false;
        } else {
            switchValue = appSettingPreference.getBoolean("notification_clean_enabled", false);
        }
        if (!switchValue) {
            maskView.setVisibility(View.VISIBLE);

        } else {

            maskView.setVisibility(View.GONE);
        }
        // The full and filtered lists start as the same list object. If a keyword remains from
        // before the reload, for example "ma", it narrows the new list at once.
        appAdapter.allApps = list;
        appAdapter.filteredApps = list;
        appAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(this.searchKeyword)) {
            appAdapter.filter.filter(this.searchKeyword);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves search mode; only a press in view mode closes the screen.
        if (titleBar.getTitleMode() == TitleBar.Mode.Search) {
            titleBar.setTitleMode(TitleBar.Mode.View);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_notification_clean_setting);
        this.appManager = NotificationDataManager.getInstance(this);
        ArrayList<TitleBar.ButtonItem> titleBarMenuItems = new ArrayList<>();
        searchItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(
                R.drawable.ic_vector_search), new TitleBar.TextInfo(R.string.search), new TitleBarSearchListener(this));
        // The search button is visible only if cleaning was enabled when the screen was created.
        searchItem.visible = NotificationCleanConfig.isEnabled(this.appManager.context);
        titleBarMenuItems.add(searchItem);

        this.titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(com.ironsource.sdk.mediation.R.string.settings));
        titleBar.mTitleButtonInfos = titleBarMenuItems;
        configure.setLeftButton(new FinishClickListener(this));
        // The search-text, click and mode listeners are assigned straight to title bar fields
        // before refresh applies the configuration.
        TitleBar configure2 = this.titleBar;
        configure2.mSearchListener = new SearchTextListener(this);
        configure2.mOnClickListener = new ViewModeClickListener(this);
        configure2.mModeChangeListener = titleBarListener;
        configure.refresh();

        this.appListView = findViewById(R.id.rv_notification_apps);
        this.appListView.setHasFixedSize(true);
        this.appListView.setLayoutManager(new LinearLayoutManager(this));
        AppInterceptAdapter adapter = new AppInterceptAdapter(this);
        this.appAdapter = adapter;
        adapter.listener = this.adapterListener;
        this.appListView.setAdapter(adapter);

        this.loadingLayout = findViewById(R.id.ll_loading);

        this.switchLayout = findViewById(R.id.v_switch);
        this.maskView = findViewById(R.id.v_mask);

        SwitchCompat enableSwitch = findViewById(R.id.sw_enable);
        // The switch, adapter selection and mask are set together from the enabled state. The
        // change listener is attached only afterwards, so setting the initial checked state does
        // not fire SwitchCheckListener.
        if (NotificationCleanConfig.isEnabled(this.appManager.context)) {
            enableSwitch.setChecked(true);

            appAdapter.selectionEnabled = true;
            appAdapter.notifyDataSetChanged();

            this.maskView.setVisibility(View.GONE);
        } else {
            enableSwitch.setChecked(false);

            appAdapter.selectionEnabled = false;
            appAdapter.notifyDataSetChanged();

            this.maskView.setVisibility(View.VISIBLE);
        }
        enableSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));

        // Loading is requested last, once the adapter and the views that showLoading and
        // showAppList touch all exist.
        presenterDelegate.getPresenter().loadApps(getPackageManager());
    }

}
