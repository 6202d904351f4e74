/*
 * Lists break-in alert records from a database cursor wrapped in BreakInAlertCursor, one row per
 * cursor row, each with a photo thumbnail, the event time and a description chosen by lock type.
 * selectionMode switches rows between two behaviours. In selection mode a tap flips a checkbox,
 * updates selectedAlerts (alert id to photo path) to match, and reports that map through listener.
 * Otherwise a tap opens the detail screen and a long press opens a delete confirmation dialog.
 * Both modes cast listener to BreakInAlertSelectionListener and read row data through getAlertInfo
 * on the adapter held by its activity. swapCursor installs new query results and empties the
 * selection.
 */
package applock.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import imageloader.ImageLoader;

import alert.BreakInAlertContract;
import alert.BreakInAlertCursor;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSelectionListener;

import app.ads.helper.RecyclerViewHelper;

import logging.Logger2;

import java.io.File;
import java.util.HashMap;

public final class BreakInAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    /**
     * May be null before any data arrives; getItemCount and getAlertInfo treat that as no rows.
     * swapCursor reads it without a check, so it must be set before the first swap.
     */
    public BreakInAlertCursor cursor;
    /**
     * Keys are boxed alert ids (Long) and values are photo paths. The map must be non-null, since
     * clicks, binding and swapCursor use it directly, and the same instance is passed to the
     * listener.
     */
    public HashMap selectedAlerts;
    public BreakInAlertListener listener;
    /**
     * Controls both checkbox visibility in onBindViewHolder and what a tap or long press does;
     * rows must be rebound after it changes for their checkboxes to update.
     */
    public boolean selectionMode;

    public static final Logger2 LOG = Logger2.forClass(BreakInAlertAdapter.class);
    
    public final class BreakInAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ThCheckBox checkBox;
        public final TextView errorText1;
        public final TextView timeText;
        public final ImageView thumbnail;
        /**
         * photoPath and alertId are copied from the cursor row in onBindViewHolder, so a click can
         * use them without moving the cursor; alertId stays 0 until the holder is first bound.
         */
        public String photoPath;
        public long alertId;

        public BreakInAlertViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_break_in_alert);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.errorText1 = (TextView) view.findViewById(R.id.tv_error_desc);
            this.checkBox = (ThCheckBox) view.findViewById(R.id.cb_select);
            this.alertId = 0;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            BreakInAlertListener breakInAlertListener = BreakInAlertAdapter.this.listener;
            if (breakInAlertListener != null) {
                if (BreakInAlertAdapter.this.selectionMode) {
                    // In selection mode a click toggles the alert's selection
                    ThCheckBox thCheckBox = this.checkBox;
                    // The new state is read from the checkbox's checked field, so the map follows
                    // whatever the row currently shows.
                    boolean isChecked = !thCheckBox.checked;
                    thCheckBox.setChecked(isChecked);
                    HashMap hashMap = BreakInAlertAdapter.this.selectedAlerts;
                    if (isChecked) {
                        // Long.valueOf gives the same boxed key form that onBindViewHolder's
                        // containsKey lookup produces from the long id.
                        hashMap.put(Long.valueOf(this.alertId), this.photoPath);
                    } else {
                        hashMap.remove(Long.valueOf(this.alertId));
                    }
                    // Rebinding the row makes onBindViewHolder set the checkbox from the map, so
                    // the view and the map agree.
                    BreakInAlertAdapter.this.notifyItemChanged(adapterPosition);
                    ((BreakInAlertSelectionListener) BreakInAlertAdapter.this.listener).updateSelection(hashMap);
                    return;
                }
                BreakInAlertListActivity breakInAlertListActivity = ((BreakInAlertSelectionListener) breakInAlertListener).activity;
                // Detail data is read fresh from the cursor at the tapped position, not from the
                // holder's cached fields; the result is null only when the adapter has no cursor.
                BreakInAlertContract.BreakInAlertInfo alertInfo = breakInAlertListActivity.adapter.getAlertInfo(adapterPosition);
                if (alertInfo != null) {
                    Intent intent = new Intent(breakInAlertListActivity, BreakInAlertDetailActivity.class);
                    intent.putExtra("time", alertInfo.eventTime);
                    intent.putExtra("photo_path", alertInfo.photoPath);
                    intent.putExtra("package_name", alertInfo.packageName);
                    breakInAlertListActivity.startActivity(intent);
                    return;
                }
                BreakInAlertListActivity.logger.d("BreakInEvent get from adapter is null.", null);
            }
        }

        @Override
        public final boolean onLongClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            final BreakInAlertListener breakInAlertListener = BreakInAlertAdapter.this.listener;
            // A long press does nothing in selection mode, but the method still returns true,
            // which consumes the press so no click follows it.
            if (breakInAlertListener != null && !BreakInAlertAdapter.this.selectionMode) {
                long alertId = this.alertId;
                BreakInAlertListActivity breakInAlertListActivity = ((BreakInAlertSelectionListener) breakInAlertListener).activity;
                BreakInAlertContract.BreakInAlertInfo alertInfo = breakInAlertListActivity.adapter.getAlertInfo(adapterPosition);
                if (alertInfo != null) {
                    String alertPhotoPath = alertInfo.photoPath;
                    BreakInAlertListActivity.ConfirmDeleteAlertDialog dialog = new BreakInAlertListActivity.ConfirmDeleteAlertDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("alert_id", alertId);
                    // The dialog receives the id cached on the holder, the row position, and the
                    // photo path read from the cursor, which together identify the alert and its
                    // row.
                    bundle.putInt("position", adapterPosition);
                    bundle.putString("photo_path", alertPhotoPath);
                    dialog.setArguments(bundle);
                    breakInAlertListActivity.dialogHost.showDialogFragmentSafely(dialog, "DeleteOneAlertConfirmDialogFragment");
                } else {
                    BreakInAlertListActivity.logger.d("BreakInEvent get from adapter is null.", null);
                }
            }
            return true;
        }
    }

    /**
     * Moves the shared cursor to the row and copies its time, photo path, lock type, lock value
     * and package name into a new BreakInAlertInfo. The cursor stays on that row afterwards, so
     * callers must not rely on its earlier position.
     */
    public final BreakInAlertContract.BreakInAlertInfo getAlertInfo(int position) {
        BreakInAlertCursor breakInAlertCursor = this.cursor;
        if (breakInAlertCursor == null) {
            return null;
        }
        breakInAlertCursor.moveToPosition(position);
        BreakInAlertContract.BreakInAlertInfo alertInfo = new BreakInAlertContract.BreakInAlertInfo();
        breakInAlertCursor.getAlertId();
        alertInfo.eventTime = breakInAlertCursor.cursor.getLong(breakInAlertCursor.eventTimeColumn);
        alertInfo.photoPath = breakInAlertCursor.cursor.getString(breakInAlertCursor.photoPathColumn);
        alertInfo.lockType = breakInAlertCursor.cursor.getInt(breakInAlertCursor.lockTypeColumn);
        alertInfo.lockValue = breakInAlertCursor.cursor.getString(breakInAlertCursor.lockValueColumn);
        alertInfo.packageName = breakInAlertCursor.cursor.getString(breakInAlertCursor.packageNameColumn);
        return alertInfo;
    }

    public final void swapCursor(Cursor cursor2) {
        BreakInAlertCursor breakInAlertCursor = this.cursor;
        // Passing the cursor that is already wrapped does nothing and keeps the current selection.
        if (breakInAlertCursor.cursor != cursor2) {
            // The old wrapper is closed before it is replaced.
            breakInAlertCursor.close();
            this.cursor = new BreakInAlertCursor(cursor2);
            // The old selections refer to ids from the previous results, so they are dropped and
            // the listener is told the selection is now empty.
            this.selectedAlerts.clear();
            BreakInAlertListener breakInAlertListener = this.listener;
            if (breakInAlertListener != null) {
                ((BreakInAlertSelectionListener) breakInAlertListener).updateSelection(this.selectedAlerts);
            }
        }
    }

    @Override
    public final int getItemCount() {
        BreakInAlertCursor breakInAlertCursor = this.cursor;
        if (breakInAlertCursor == null) {
            return 0;
        }
        Cursor cursor2 = breakInAlertCursor.cursor;
        // A wrapper around a null cursor also counts as empty.
        return cursor2 != null ? cursor2.getCount() : 0;
    }

    @Override
    public final boolean isEmpty() {
        // Lets ThinkRecyclerView decide its empty state from the same count the list uses.
        return this.getItemCount() <= 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BreakInAlertViewHolder breakInAlertViewHolder = (BreakInAlertViewHolder) viewHolder;
        // Every column read below comes from the cursor's current row, so the cursor has to be
        // moved to the bound position first.
        this.cursor.moveToPosition(position);
        breakInAlertViewHolder.alertId = this.cursor.getAlertId();
        BreakInAlertCursor breakInAlertCursor = this.cursor;
        breakInAlertViewHolder.photoPath = breakInAlertCursor.cursor.getString(breakInAlertCursor.photoPathColumn);
        // A row recorded without a photo (no camera or no permission) loads nothing.
        File file = breakInAlertViewHolder.photoPath == null ? null : new File(breakInAlertViewHolder.photoPath);
        // The thumbnail request uses the row view's own context, and a null file is passed through
        // unchanged.
        ImageLoader.with(breakInAlertViewHolder.itemView.getContext()).load(file).into(breakInAlertViewHolder.thumbnail);
        Context context = breakInAlertViewHolder.itemView.getContext();
        BreakInAlertCursor breakInAlertCursor2 = this.cursor;
        long eventTime = breakInAlertCursor2.cursor.getLong(breakInAlertCursor2.eventTimeColumn);
        TextView textView = breakInAlertViewHolder.timeText;
        textView.setText(RecyclerViewHelper.formatTime(context, eventTime));
        BreakInAlertCursor breakInAlertCursor3 = this.cursor;
        int lockType = breakInAlertCursor3.cursor.getInt(breakInAlertCursor3.lockTypeColumn);
        TextView textView2 = breakInAlertViewHolder.errorText1;
        // Lock type 1 shows a fixed pattern message and type 2 shows a PIN message with the stored
        // lock value filled in. Any other value is logged and leaves the text as the recycled view
        // last had it.
        if (lockType == 1) {
            textView2.setText(R.string.break_in_alert_attempt_code_pattern);
        } else if (lockType == 2) {
            BreakInAlertCursor breakInAlertCursor4 = this.cursor;
            textView2.setText(context.getString(R.string.break_in_alert_attempt_code_pin, breakInAlertCursor4.cursor.getString(breakInAlertCursor4.lockValueColumn)));
        } else {
            LOG.d("Unknown locking type: " + lockType, null);
        }
        if (this.selectionMode) {
            // 0 is View.VISIBLE and 8 is View.GONE, so outside selection mode the checkbox takes
            // no space.
            breakInAlertViewHolder.checkBox.setVisibility(0);
            // The long id is boxed for the lookup, matching the Long keys the click handler
            // stores.
            breakInAlertViewHolder.checkBox.setChecked(this.selectedAlerts.containsKey(breakInAlertViewHolder.alertId));
            return;
        }
        breakInAlertViewHolder.checkBox.setVisibility(8);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One layout serves every row, so the view type argument is ignored.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_edit_break_in_alert, viewGroup, false);
        return new BreakInAlertViewHolder(inflate);
    }

    /**
     * Receives the live selection map after each toggle, and after a cursor swap has cleared it.
     */
    public interface BreakInAlertListener {
        void updateSelection(HashMap selections);
    }
}
