/*
 * Lists launchable apps the user can add to the game list and lets them pick one. onStart asks the
 * presenter to load the apps, showLoading and showApps toggle the spinner and fill the adapter,
 * and a tap on a row goes to the presenter, which reports back through showAppDetail so the chosen
 * app is removed from the list. The adapter holds the list the presenter hands over, so removals
 * edit that same list.
 */
package ora.lib.selmemex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import logging.Logger2;

import lantevik.ui.AddGameCloseListener;

import selmemex.GameAppListView;
import selmemex.GameAppScanView;

import java.util.ArrayList;

import app.listadapter.AddGameAdapter;

import mvp.PresenterBinding;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.AddGamePresenter;

import util.CollectionUtils;

@PresenterBinding(AddGamePresenter.class)
public class AddGameActivity extends BaseActivity<GameAppListView> implements GameAppScanView {
    public AddGameAdapter adapter;
    public ProgressBar loadingBar;
    /**
     * Taps are dropped when no presenter is attached.
     */
    public final AddGameAdapter.AppClickListener itemListener = new AddGameAdapter.AppClickListener() {
        @Override
        public void onClickApp(GameApp app) {
            GameAppListView presenter = presenterDelegate.getPresenter();
            if (presenter != null) {
                presenter.onAppSelected(app);
            }
        }
    };

    static {
        Logger2.forClass(SelmeMexMainActivity.class);
    }

    @Override
    public final void showLoading() {
        // 0 is View.VISIBLE.
        this.loadingBar.setVisibility(0);
    }

    @Override
    public final void showApps(ArrayList<GameApp> apps) {
        // 8 is View.GONE, hiding the spinner once data arrives.
        loadingBar.setVisibility(8);
        // The adapter keeps this exact list object, and showAppDetail later removes from it in
        // place.
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_games);
        TitleBar titleBar = this.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_add_games);
        configure.setLeftButton(new AddGameCloseListener(this));
        configure.refresh();
        ThinkRecyclerView rvApps = this.findViewById(R.id.rv_apps);
        this.adapter = new AddGameAdapter();
        this.adapter.activity = this;
        // Stable ids must be set before the adapter is attached to the RecyclerView.
        this.adapter.setHasStableIds(true);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        rvApps.setAdapter(this.adapter);
        // The list size is fixed by its layout, not by the item count, which lets the RecyclerView
        // skip relayout on content changes.
        rvApps.setHasFixedSize(true);
        adapter.listener = this.itemListener;
        loadingBar = findViewById(R.id.cpb_loading);
        // Indeterminate because the load reports no progress.
        loadingBar.setIndeterminate(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Loads the launchable apps (AddGamePresenter.onScanFinished starts the load).
        GameAppListView presenter = presenterDelegate.getPresenter();
        if (presenter != null) {
            presenter.onScanFinished();
        }
    }

    @Override
    public final void showAppDetail(GameApp app) {
        // Removal matches on GameApp.equals, so the row with the same package and activity goes
        // away.
        if (app != null) {
            if (!CollectionUtils.isEmpty(adapter.apps)) {
                adapter.apps.remove(app);
            }
            // The refresh runs even when the list was empty and nothing was removed.
            adapter.notifyDataSetChanged();
        }
    }
}
