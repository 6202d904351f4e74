/*
 * First-run screen where the user picks the apps to lock. InitAppLockPresenter is bound by
 * annotation and delivers the candidate apps plus a preselected set through showSelection;
 * clearSelection disables the enable button. selectionListener keeps the button label showing the
 * current selection count, and the button's clicks go to a ClickAction. A progress bar stays
 * visible until the first showSelection call.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.core.state.c;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.shell.ClickAction;

import scan.ScanProgressListener;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;

import applock.adapter.SelectableAppAdapter;

import app.taskresult.view.SelectionView;

import mvp.PresenterBinding;

import presenter.DeveloperPresenter;

import ora.lib.applock.ui.presenter.InitAppLockPresenter;

import selection.SelectableAdapter;

@PresenterBinding(InitAppLockPresenter.class)
public class InitAppLockActivity extends BaseActivity<DeveloperPresenter> implements SelectionView, ScanProgressListener {
    public SelectableAppAdapter appAdapter;
    public ProgressBar progressBar;
    public Button enableButton;
    public final c itemDecoration = new c(27);
    /**
     * Recomputes the button label from the adapter's selection size; with 3 apps selected, the
     * string is formatted with 3.
     */
    public final SelectableAdapter.OnChangeListener selectionListener = () -> {
        int count = appAdapter.selectedItems.size();
        enableButton.setText(getString(R.string.btn_enable_applock, count));
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_app_lock);

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_app_lock);
        titleBar.mTitleTextColor = -16777216;
        titleBar.mBackgroundColor = ContextCompat.getColor(titleBar.getContext(), com.ironsource.sdk.mediation.R.color.white);
        configure.setLeftButton(new com.applovin.impl.a_2.a.b.a.d_2(this, 16));
        configure.refresh();

        ThinkRecyclerView apps = findViewById(R.id.rv_apps);
        // Fixed size lets RecyclerView skip relayout of the list bounds when the adapter contents
        // change.
        apps.setHasFixedSize(true);
        apps.setLayoutManager(new LinearLayoutManager(this));

        appAdapter = new SelectableAppAdapter(this);
        // Selection mode is switched on and the change listener attached before the adapter is
        // set, so the first bind already uses them.
        appAdapter.selectionEnabled = true;
        appAdapter.listener = itemDecoration;
        appAdapter.changeListener = selectionListener;
        apps.setAdapter(appAdapter);

        progressBar = findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);
        enableButton = findViewById(R.id.btn_enable);
        // Starts at a count of 0, since no apps are loaded yet.
        enableButton.setText(getString(R.string.btn_enable_applock, 0));
        enableButton.setOnClickListener(new ClickAction(this, 8));
    }

    @Override
    public final void showSelection(ArrayList items, HashSet selection) {
        // Hides the loading spinner once data arrives.
        progressBar.setVisibility(View.GONE);
        appAdapter.items = items;
        appAdapter.selectedItems.clear();
        appAdapter.selectedItems.clear();
        // The stored selection is replaced, not merged, with the presenter's set.
        appAdapter.selectedItems.addAll(selection);
        // Filling selectedItems directly does not notify anyone, so the change listener is called
        // by hand to refresh the count label; for example, a preselected set of 5 shows 5.
        SelectableAdapter.OnChangeListener changeListener = appAdapter.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
        appAdapter.notifyDataSetChanged();
        // The button is enabled only once a list has been shown; clearSelection disables it again.
        enableButton.setEnabled(true);
    }

    @Override
    public final void clearSelection() {
        enableButton.setEnabled(false);
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
