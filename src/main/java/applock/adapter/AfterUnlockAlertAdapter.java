/*
 * Displays break-in alerts shown after an unlock as a RecyclerView list. Each LabelRecord in
 * AlertListData gets one detail row, and when hasCheckMore is set there is one more row at the end
 * that leads to the full alert list. getItemCount and getItemViewType work out the rows from
 * alertData, onCreateViewHolder picks the holder by view type, and onBindViewHolder fills detail
 * rows with the tip text, time, photo and app icon. Both holders route clicks through callback,
 * casting it to BreakInAlertsAfterUnlockActivity.AfterUnlockCallback to reach its activity, so a
 * listener of any other type fails the cast; a null callback makes rows ignore clicks.
 */
package applock.adapter;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import com.bumptech.glide.RequestManager;

import app.packageinfo.LabelRecord;
import app.packageinfo.PackageKey;

import app.ads.helper.RecyclerViewHelper;

import java.io.File;
import java.util.ArrayList;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

public final class AfterUnlockAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the string resources and the Glide request context for every bound row.
     */
    public Activity activity;
    /**
     * Null, or an empty alerts list, yields no rows at all, even when hasCheckMore is set.
     */
    public AlertListData alertData;
    public AfterUnlockListener callback;

    /**
     * alerts holds LabelRecord elements and is a raw list, so each read casts; hasCheckMore adds
     * one row after the last alert.
     */
    public static final class AlertListData {
        public ArrayList alerts;
        public boolean hasCheckMore = false;
    }

    public final class AlertDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView alertPhoto;
        public final ImageView appIcon;
        public final TextView descText;
        public final TextView timeText;

        public AlertDetailViewHolder(View view) {
            super(view);
            this.appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
            this.alertPhoto = (ImageView) view.findViewById(R.id.riv_break_in_alert);
            this.descText = (TextView) view.findViewById(R.id.tv_desc);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A detail row sits at the same index as its record in alerts, because the check-more
            // row, when present, comes after all of them.
            int adapterPosition = getBindingAdapterPosition();
            AfterUnlockListener afterUnlockListener = AfterUnlockAlertAdapter.this.callback;
            if (afterUnlockListener != null) {
                LabelRecord labelRecord = (LabelRecord) AfterUnlockAlertAdapter.this.alertData.alerts.get(adapterPosition);
                BreakInAlertsAfterUnlockActivity breakInAlertsAfterUnlockActivity = ((BreakInAlertsAfterUnlockActivity.AfterUnlockCallback) afterUnlockListener).activity;
                Intent intent = new Intent(breakInAlertsAfterUnlockActivity, BreakInAlertDetailActivity.class);
                // The detail screen receives sortKey as the photo path, timestamp as the time and
                // label as the package name; these are the same fields onBindViewHolder loads as
                // the photo and the icon.
                intent.putExtra("photo_path", labelRecord.sortKey);
                intent.putExtra("time", labelRecord.timestamp);
                intent.putExtra("package_name", labelRecord.label);
                breakInAlertsAfterUnlockActivity.startActivity(intent);
            }
        }
    }

    public final class CheckMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckMoreViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            AfterUnlockListener afterUnlockListener = AfterUnlockAlertAdapter.this.callback;
            if (afterUnlockListener != null) {
                BreakInAlertsAfterUnlockActivity breakInAlertsAfterUnlockActivity = ((BreakInAlertsAfterUnlockActivity.AfterUnlockCallback) afterUnlockListener).activity;
                breakInAlertsAfterUnlockActivity.startActivity(new Intent(breakInAlertsAfterUnlockActivity, BreakInAlertListActivity.class));
                // The after-unlock screen is closed so that the full list takes its place.
                breakInAlertsAfterUnlockActivity.finish();
            }
        }
    }

    public interface AfterUnlockListener {
    }

    @Override
    public final int getItemCount() {
        AlertListData alertListData = this.alertData;
        if (alertListData == null) {
            return 0;
        }
        if (CollectionUtils.isEmpty(alertListData.alerts)) {
            return 0;
        }
        // Example: three alerts with hasCheckMore give 4 rows, and 3 rows without it.
        return this.alertData.hasCheckMore ? (this.alertData.alerts.size() + 1) : this.alertData.alerts.size();
    }

    /**
     * With 3 alerts and hasCheckMore set, position 3 is type 1 and positions 0 to 2 are type 0.
     * alertData is read without a null check; RecyclerView only asks about positions below
     * getItemCount, and that count is 0 when alertData is null.
     */
    @Override
    public final int getItemViewType(int i) {
        // The extra last row is the "check more" entry
        return (!this.alertData.hasCheckMore || i != this.getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A CheckMoreViewHolder has no data to bind, so only detail rows are filled.
        if (viewHolder instanceof AlertDetailViewHolder) {
            AlertDetailViewHolder alertDetailViewHolder = (AlertDetailViewHolder) viewHolder;
            LabelRecord labelRecord = (LabelRecord) this.alertData.alerts.get(i);
            String str = labelRecord.packageName;
            TextView textView = alertDetailViewHolder.descText;
            // A null or empty packageName is replaced with "app" so the tip never shows a blank
            // name.
            if (TextUtils.isEmpty(str)) {
                str = "app";
            }
            // The formatted tip is parsed as HTML, so markup in the string resource is rendered as
            // styling.
            textView.setText(Html.fromHtml(this.activity.getString(R.string.break_in_alert_tip, str)));
            alertDetailViewHolder.timeText.setText(RecyclerViewHelper.formatTime(this.activity, labelRecord.timestamp));
            // The photo is read from the file path held in sortKey, and the icon is resolved from
            // the package named by label.
            Glide.with(this.activity).load(new File(labelRecord.sortKey)).into(alertDetailViewHolder.alertPhoto);
            Glide.with(this.activity).load(new PackageKey(labelRecord.label)).into(alertDetailViewHolder.appIcon);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 gets the check-more layout, and any other type becomes a detail row. Both
        // inflations pass false for attaching because RecyclerView adds the view itself.
        if (i == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_break_in_check_more, viewGroup, false);
            return new CheckMoreViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_break_in_alert_detail, viewGroup, false);
        return new AlertDetailViewHolder(inflate2);
    }
}
