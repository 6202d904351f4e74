/*
 * Screen for removing tracked games, bound to RemoveGamePresenter, which it also serves as
 * GameAppUpdateView. onCreate builds a three-column grid whose AppLockAdapter starts in selection
 * mode, then asks the presenter to load apps through showError. The presenter's load listener
 * calls showProgress when loading starts and showAppsLoaded with the results. The remove button
 * starts disabled, and its later state is left to the RemoveButtonStateListener attached to the
 * adapter. The progress bar must be bound before the load is started, because the first callback
 * touches it.
 */
package ora.lib.selmemex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import app.base.BaseActivity;
import app.listadapter.AppLockAdapter;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import selmemex.GameAppSetView;
import selmemex.GameAppUpdateView;

import java.util.HashSet;
import java.util.List;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.presenter.RemoveGamePresenter;

import lantevik.ui.RemoveButtonStateListener;
import lantevik.ui.RemoveGameCloseListener;
import lantevik.ui.RemoveGameConfirmListener;

import selection.SelectableAdapter;

@PresenterBinding(RemoveGamePresenter.class)
public class RemoveGameActivity extends BaseActivity<GameAppSetView> implements GameAppUpdateView {
    public AppLockAdapter gameAdapter;
    public ProgressBar progressBar;

    public final RemoveGameActivity$AdapterListener adapterListener = new RemoveGameActivity$AdapterListener();

    @Override
    public final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showAppsLoaded(List<GameApp> apps) {
        // 8 is View.GONE, so the spinner hides even if hideProgress is never called.
        this.progressBar.setVisibility(8);
        this.gameAdapter.apps = apps;
        // Selection is cleared on every reload so that apps chosen from the previous list do not
        // stay selected.
        this.gameAdapter.selectedApps.clear();
        this.gameAdapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_remove_games);
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_remove_games);
        configure.setLeftButton(new RemoveGameCloseListener(this));
        configure.refresh();
        ThinkRecyclerView recyclerView = (ThinkRecyclerView)this.findViewById(R.id.rv_apps);
        this.gameAdapter = new AppLockAdapter();
        this.gameAdapter.activity = this;
        // The set must exist before the first load, because showAppsLoaded clears it without a
        // null check.
        this.gameAdapter.selectedApps = new HashSet();
        this.gameAdapter.setHasStableIds(true);
        this.gameAdapter.listener = this.adapterListener;
        // Switch the adapter into selection mode and notify its change listener
        if (!this.gameAdapter.selectMode) {
            this.gameAdapter.selectMode = true;
            // RemoveButtonStateListener is only attached further down, so it is not told about
            // this switch into selection mode.
            SelectableAdapter.OnChangeListener changeListener = this.gameAdapter.changeListener;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.gameAdapter);
        recyclerView.setHasFixedSize(true);
        Button removeButton = (Button)this.findViewById(R.id.btn_remove);
        removeButton.setOnClickListener(new RemoveGameConfirmListener(this));
        // The button starts disabled because nothing is selected yet.
        removeButton.setEnabled(false);
        this.progressBar = (ProgressBar)this.findViewById(R.id.cpb_loading);
        this.gameAdapter.changeListener = new RemoveButtonStateListener(this, removeButton);
        // In RemoveGamePresenter, showError creates a LoadAppsTask and runs it.
        presenterDelegate.getPresenter().showError();
    }
}
