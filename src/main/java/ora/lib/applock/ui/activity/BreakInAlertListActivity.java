/*
 * Lists stored break-in alerts from a database Cursor and lets the user select, delete or clear
 * them. Data arrives through the CursorView methods. Each one swaps the adapter's cursor,
 * refreshes the RecyclerView and adjusts the edit button in the title bar. While selection mode is
 * on, a separate edit title bar replaces the normal one. setSelectionMode is the one switch
 * between the two bars, and it always empties the current selection. Two confirmation dialogs
 * stand before clearing all alerts and deleting alerts.
 */
package ora.lib.applock.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.analytics.i_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import applock.adapter.BreakInAlertAdapter;

import alert.BreakInAlertCursor;

import app.taskresult.view.CursorView;
import app.taskresult.view.ScanProgressView;

import clean.master.antivirus.battery.ora.R;

import app.shell.ClickAction;

import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.listeners.DialogActionListener;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

@PresenterBinding(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends BaseLockActivity<ScanProgressView> implements CursorView {
    public static final Logger2 logger = new Logger2("BreakInAlertListActivity");
    @ColorInt
    public static final int DEFAULT_SCRIM_COLOR = Color.parseColor("#1A000000");
    /**
     * Holds the current cursor, the selection-mode flag and the map of selected alerts. It is set
     * up in onCreate before the presenter is asked to load anything.
     */
    public BreakInAlertAdapter adapter;
    /**
     * The edit button starts hidden. Only swapCursor can make it visible again, when the adapter
     * has rows; the other callbacks only hide it when the cursor is empty.
     */
    public TitleBar.ButtonItem editItem;
    /**
     * Shown in place of titleBar while selection mode is on.
     */
    public ViewGroup editTitleBar;
    public ImageView deleteButton;
    public TextView selectedCountText;
    public PartialCheckBox selectCheckBox;
    public TitleBar titleBar;

    /**
     * Asks before clearing every alert. The delete button is handled by DialogActionListener, and
     * the cancel button has no listener.
     */
    public static class ConfirmClearAlertsDialog extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertListActivity> {
        public static final int DEFAULT_ARG;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder a_2Var = new ThinkDialogFragment.Builder(getActivity());
            a_2Var.setTitle(R.string.confirm);
            a_2Var.setMessage(R.string.dialog_content_confirm_clear_break_in_alerts);
            a_2Var.setPositiveButton(R.string.delete, new DialogActionListener(this, 3));
            a_2Var.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return a_2Var.create();
        }

        static {
            DEFAULT_ARG = 0;
        }
    }

    /**
     * Asks before deleting alerts. Only the positive delete button has a handler; cancel passes
     * null.
     */
    public static class ConfirmDeleteAlertDialog extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertListActivity> {
        public static final int DEFAULT_ARG;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ThinkDialogFragment.Builder a_2Var = new ThinkDialogFragment.Builder(getActivity());
            a_2Var.setTitle(R.string.confirm);
            a_2Var.setMessage(R.string.dialog_content_confirm_delete_break_in_alert);
            a_2Var.setPositiveButton(R.string.delete, new com.applovin.impl.sdk.b_2.f_2(this, 8));
            a_2Var.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return a_2Var.create();
        }

        static {
            DEFAULT_ARG = 0;
        }
    }

    /**
     * Called after the single row at position i goes away. The new cursor is installed before
     * notifyItemRemoved, so the adapter's count already has one fewer row when the RecyclerView
     * checks it. Example: deleting the only alert leaves a count of 0, so the edit button is
     * hidden. Selection mode is left in every case.
     */
    @Override
    public final void bindCursorRow(Cursor cursor, int i) {
        this.adapter.swapCursor(cursor);
        this.adapter.notifyItemRemoved(i);
        if (cursor.getCount() <= 0) {
            TitleBar.ButtonItem i_2Var = this.editItem;
            if (i_2Var != null) {
                i_2Var.visible = false;
                this.titleBar.refreshButtons();
            }
        }
        setSelectionMode(false);
    }

    /**
     * Drops the cursor entirely, hides the edit button and leaves selection mode.
     */
    @Override
    public final void clearCursor() {
        this.adapter.swapCursor(null);
        this.adapter.notifyDataSetChanged();
        TitleBar.ButtonItem i_2Var = this.editItem;
        if (i_2Var != null) {
            i_2Var.visible = false;
            this.titleBar.refreshButtons();
        }
        setSelectionMode(false);
    }

    /**
     * Returns the activity itself as the Context that the CursorView contract asks for.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Back leaves selection mode first. Only a press made while selection mode is off closes the
     * screen.
     */
    @Override
    public final void onBackPressed() {
        if (this.adapter.selectionMode) {
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The adapter gets its selection map and an empty BreakInAlertCursor before it is attached, so
     * it has a cursor from the start. The edit button is built hidden.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_break_in_alert_list_edit);
        ArrayList arrayList = new ArrayList();
        this.editItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_edit), new TitleBar.TextInfo(R.string.edit), new y_2(this, 16));
        TitleBar.ButtonItem i_2Var = this.editItem;
        i_2Var.visible = false;
        arrayList.add(i_2Var);
        arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_vector_setting), new TitleBar.TextInfo(com.ironsource.sdk.mediation.R.string.settings), new i_2(this, 18)));
        this.titleBar = (TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure configure = this.titleBar.getConfigure();
        // The button list is assigned to mTitleButtonInfos before refresh(), so both buttons are
        // included when the bar is rebuilt.
        titleBar.mTitleButtonInfos = arrayList;
        configure.setTitleRes(R.string.title_break_in_alerts);
        configure.setLeftButton(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 14));
        configure.refresh();
        ThinkRecyclerView thinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.trv_break_in_alerts);
        thinkRecyclerView.setHasFixedSize(true);
        thinkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        thinkRecyclerView.setEmptyView(findViewById(R.id.ll_empty_view));
        BreakInAlertAdapter breakInAlertAdapter = new BreakInAlertAdapter();
        breakInAlertAdapter.selectionMode = false;
        breakInAlertAdapter.selectedAlerts = new HashMap<>();
        breakInAlertAdapter.cursor = new BreakInAlertCursor(null);
        this.adapter = breakInAlertAdapter;
        thinkRecyclerView.setAdapter(breakInAlertAdapter);
        // The adapter reports selection changes to this listener, and setSelectionMode also calls
        // it directly.
        this.adapter.listener = new BreakInAlertSelectionListener(this);
        this.editTitleBar = (ViewGroup) findViewById(R.id.rl_edit_title_bar);
        findViewById(R.id.iv_turn_off_edit).setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 11));
        this.deleteButton = (ImageView) findViewById(R.id.iv_delete);
        this.deleteButton.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 15));
        this.selectedCountText = (TextView) findViewById(R.id.tv_selected_count);
        this.selectCheckBox = (PartialCheckBox) findViewById(R.id.cb_select);
        this.selectCheckBox.setCheckState(2);
        this.selectCheckBox.setOnClickListener(new ClickAction(this, 7));
        // Loads the alert list (BreakInAlertListPresenter.showLoading reads the alerts).
        ScanProgressView presenter = presenterDelegate.getPresenter();
        if (presenter != null) {
            presenter.showLoading();
        }
    }

    /**
     * Full reload with a new cursor. Like bindCursorRow, it can only hide the edit button, and it
     * always leaves selection mode.
     */
    @Override
    public final void showCursorData(Cursor cursor) {
        this.adapter.swapCursor(cursor);
        this.adapter.notifyDataSetChanged();
        if (cursor.getCount() <= 0) {
            TitleBar.ButtonItem i_2Var = this.editItem;
            if (i_2Var != null) {
                i_2Var.visible = false;
                this.titleBar.refreshButtons();
            }
        }
        setSelectionMode(false);
    }

    /**
     * Swapping in null before super.onDestroy detaches the cursor from the adapter while the
     * activity is torn down.
     */
    @Override
    public final void onDestroy() {
        this.adapter.swapCursor(null);
        super.onDestroy();
    }

    /**
     * Unlike the other callbacks, it keeps the current selection mode and sets the edit button
     * from the item count, showing it when there is at least one row.
     */
    @Override
    public final void swapCursor(Cursor cursor) {
        this.adapter.swapCursor(cursor);
        this.adapter.notifyDataSetChanged();
        this.editItem.visible = this.adapter.getItemCount() > 0;
        this.titleBar.refreshButtons();
    }

    /**
     * Clears the selected map first, so no earlier choice carries into the new mode. It then
     * redraws all rows and passes that same, now empty, map to the selection listener, so the
     * listener sees zero selected. Example: setSelectionMode(true) with three alerts ticked leaves
     * none ticked, hides titleBar and shows editTitleBar.
     */
    public final void setSelectionMode(boolean z) {
        BreakInAlertAdapter breakInAlertAdapter = this.adapter;
        HashMap hashMap = breakInAlertAdapter.selectedAlerts;
        hashMap.clear();
        breakInAlertAdapter.selectionMode = z;
        breakInAlertAdapter.notifyDataSetChanged();
        BreakInAlertAdapter.BreakInAlertListener selectionListener = breakInAlertAdapter.listener;
        if (selectionListener != null) {
            ((BreakInAlertSelectionListener) selectionListener).updateSelection(hashMap);
        }
        if (z) {
            this.titleBar.setVisibility(8);
            this.editTitleBar.setVisibility(0);
            return;
        }
        this.titleBar.setVisibility(0);
        this.editTitleBar.setVisibility(8);
    }
}
