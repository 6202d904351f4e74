/*
 * Lists installed apps so the user can pick which ones to lock, with a title bar that can switch
 * into a search mode to filter the list. onCreate wires the title bar, the recycler view and its
 * adapter, a loading spinner and a save button that starts disabled, then asks the bound presenter
 * to refresh. Tapping save hands the adapter's current selection to the presenter, and the
 * presenter's onActivityReady callback closes the screen.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import applock.adapter.AppLockAdapter;
import app.taskresult.view.ActivityView;
import app.taskresult.view.CleanResultView;
import garmetor.SearchTextListener;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.applock.ui.presenter.AddAppLockPresenter;

import logging.Logger2;

import app.ads.helper.RecyclerViewHelper;

/**
 * The annotation ties this activity to AddAppLockPresenter, which it reaches through
 * presenterDelegate both to load the list and to save the selection.
 */
@PresenterBinding(AddAppLockPresenter.class)
public class AddAppLockActivity extends BaseLockActivity<CleanResultView> implements ActivityView, View.OnClickListener {
    public static final Logger2 LOG2 = new Logger2("AddAppLockActivity");
    public AppLockAdapter adapter;

    public Button saveButton;

    public TitleBar titleBar;
    /**
     * Reacts to the title bar switching modes: returning to View undoes any search, Search is only
     * logged, and any other mode closes the screen.
     */
    public final TitleBar.ModeChangeListener titleBarListener = new TitleBar.ModeChangeListener() {
        @Override
        public void onModeChanged(TitleBar.Mode mode) {
            if (mode == TitleBar.Mode.View) {
                titleBar.setSearchText(null);
                // Passing null as the constraint hands the adapter's filter an empty query after
                // the search text is cleared.
                adapter.filter.filter(null);
            } else if (mode == TitleBar.Mode.Search) {
                LOG2.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onActivityReady() {
        // The chosen apps are locked now: the screen closes.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the save button is handled here, and the selection is read from the adapter at
        // click time, so any ticks made after loading are included.
        if (id == R.id.btn_save) {
            presenterDelegate.getPresenter().setSelectedItems(adapter.selectedApps);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_applock);

        ArrayList<TitleBar.ButtonItem> titleActions = new ArrayList<>();

        final TitleBar.ButtonItem searchAction = new TitleBar.ButtonItem(
                new TitleBar.IconInfo(R.drawable.ic_vector_search),
                new TitleBar.TextInfo(R.string.search),
                new androidx.media3.exoplayer.analytics.i_2(this, 16));

        titleActions.add(searchAction);

        titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleRes(R.string.title_add_applock);
        // The button list and listeners are assigned before refresh so the rebuilt title bar picks
        // up the search action and mode listener.
        titleBar.mTitleButtonInfos = titleActions;
        titleBar.mSearchListener = new SearchTextListener(this);
        titleBar.mOnClickListener = new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 10);
        configure.setLeftButton(new e_2(this, 3));
        titleBar.mModeChangeListener = titleBarListener;
        configure.refresh();

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppLockAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerViewHelper.setupFastScroller(recyclerView, true);

        ProgressBar progressBar = findViewById(R.id.cpb_loading);
        progressBar.setIndeterminate(true);

        saveButton = findViewById(R.id.btn_save);
        // Save begins disabled; clicks reach onClick because this activity is its listener.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);

        // Called last so the adapter and views already exist when the presenter starts loading.
        presenterDelegate.getPresenter().refresh();
    }
}
