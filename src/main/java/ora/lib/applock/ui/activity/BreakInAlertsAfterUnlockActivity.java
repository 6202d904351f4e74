/*
 * The presenter named by PresenterBinding supplies the alerts through showDialog; this activity
 * owns only the list adapter and passes the data into it. The adapter gets this activity and an
 * AfterUnlockCallback before it is attached, so its rows can reach the screen. Empty or missing
 * data finishes the screen.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.listener.BreakInAlertsAfterUnlockCloseListener;
import app.taskresult.view.DialogView;

import applock.adapter.AfterUnlockAlertAdapter;

import clean.master.antivirus.battery.ora.R;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.BreakInAlertsAfterUnlockPresenter;

import util.CollectionUtils;

/**
 * Shown after an unlock when there are break-in alerts: the latest alerts (a row opens its detail)
 * and, when there are more, a row to the full list. Closes itself when there is nothing to show.
 */
@PresenterBinding(BreakInAlertsAfterUnlockPresenter.class)
public class BreakInAlertsAfterUnlockActivity extends BaseActivity implements DialogView {
    public AfterUnlockAlertAdapter adapter;

    /** The adapter's row clicks reach this screen through activity. */
    public static final class AfterUnlockCallback implements AfterUnlockAlertAdapter.AfterUnlockListener {
        /**
         * Kept so that row clicks handled by the adapter can act on this screen.
         */
        public final BreakInAlertsAfterUnlockActivity activity;

        public AfterUnlockCallback(BreakInAlertsAfterUnlockActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alerts_after_unlock);

        adapter = new AfterUnlockAlertAdapter();
        adapter.activity = this;
        // Both are set before setAdapter, so the first bind already has them.
        adapter.callback = new AfterUnlockCallback(this);
        RecyclerView recyclerView = findViewById(R.id.rv_alerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_close).setOnClickListener(new BreakInAlertsAfterUnlockCloseListener(this));
    }

    @Override
    public void showDialog(AfterUnlockAlertAdapter.AlertListData alertListData) {
        // Null data and an empty alert list both close the screen, so an empty list is never
        // shown.
        if (alertListData == null || CollectionUtils.isEmpty(alertListData.alerts)) {
            finish();
            return;
        }
        // Replaces the data as a whole; notifyDataSetChanged rebinds every row.
        adapter.alertData = alertListData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        // The DialogView context is this activity itself.
        return this;
    }
}
