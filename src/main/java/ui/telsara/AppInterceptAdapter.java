/*
 * Shows apps with an icon, a name and an intercept switch, drawing rows from filteredApps while
 * allApps holds the full set that AppNameFilter narrows by name. Switch taps go through the
 * listener, which must be a TelsaRaSettingActivity.AppListener, to its activity's presenter, and
 * then every row is rebound. selectionEnabled gates both sides: while it is false, switches are
 * drawn off and taps on them are undone. A tap elsewhere on a row shows the app's package name
 * only when ScanTimeUtil.isDebugEnabled reports true.
 */
package ui.telsara;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import imageloader.ImageLoader;

import java.util.List;

import app.NotificationApp;

import ora.lib.telsara.ui.activity.TelsaRaSettingActivity;

import contract.SettingPresenter;

import app.core2.ScanTimeUtil;

public final class AppInterceptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final Activity activity;
    public final AppNameFilter filter;
    public List<NotificationApp> allApps;
    /**
     * Stays null until the filter first publishes, and getItemCount reads that as zero rows.
     */
    public List<NotificationApp> filteredApps;
    public AppInterceptListener listener;
    public boolean selectionEnabled;

    public interface AppInterceptListener {
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final SwitchCompat interceptSwitch;

        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(com.ironsource.sdk.mediation.R.id.iv_app_icon);
            nameView = view.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            interceptSwitch = view.findViewById(R.id.sw_intercept);
            interceptSwitch.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        // android.view.View.OnClickListener
        public void onClick(View view) {
            if (view.getId() == R.id.sw_intercept) {
                int adapterPosition = getBindingAdapterPosition();
                // The position check drops taps on rows being removed or not yet laid out, where
                // getBindingAdapterPosition returns -1 or an index past the current list.
                if (listener != null && selectionEnabled && adapterPosition >= 0 && adapterPosition < getItemCount()) {
                    ((SettingPresenter) ((TelsaRaSettingActivity.AppListener) AppInterceptAdapter.this.listener).activity.presenterDelegate.getPresenter()).toggleIntercept(filteredApps.get(adapterPosition));
                    // Rebinding all rows redraws each switch from its app's interceptType instead
                    // of leaving the state the tap produced.
                    AppInterceptAdapter.this.notifyDataSetChanged();
                    return;
                }
                // The tap is not acted on, so undo the toggle the switch made itself.
                interceptSwitch.setChecked(!interceptSwitch.isChecked());
                return;
            }
            // Any click that is not on the switch, meaning a tap on the row itself, lands here.
            if (ScanTimeUtil.isDebugEnabled(activity)) {
                Toast.makeText(activity, filteredApps.get(getBindingAdapterPosition()).packageName, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public AppInterceptAdapter(Activity activity) {
        selectionEnabled = false;
        this.activity = activity;
        filter = new AppNameFilter(this);
        // Stable IDs let RecyclerView keep row views matched to apps across the full refreshes
        // that follow filtering and toggles.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        List<NotificationApp> arrayList = filteredApps;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs come from the package name's hash, so each package should appear only once in the
        // filtered list to keep IDs distinct.
        return filteredApps.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        NotificationApp appEntry = filteredApps.get(position);
        ImageLoader.with(activity).load(appEntry).into(appViewHolder.iconView);
        appViewHolder.nameView.setText(appEntry.appName);
        if (selectionEnabled) {
            // A switch is on only for intercept type 1. While selection is disabled, every switch
            // shows off whatever the type.
            appViewHolder.interceptSwitch.setChecked(appEntry.interceptType == 1);
        } else {
            appViewHolder.interceptSwitch.setChecked(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_notification_clean_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
