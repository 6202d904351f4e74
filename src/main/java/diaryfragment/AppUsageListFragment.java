/*
 * Inflates a layout with a total-time label, an empty-state view and a list, then waits for its
 * presenter to call showAppUsage with a ListApp. That call formats the total, toggles the empty
 * view and gives the adapter a copy of the apps before every row is redrawn. The two page
 * subclasses add only a presenter binding, so both diary pages run this code and differ only in
 * the data their presenter loads.
 */
package diaryfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.helper.RecyclerViewHelper;
import app.digest.PresenterFragment;
import app.image.key.PackageCacheKey;
import clean.master.antivirus.battery.ora.R;
import diaryview.AppUsageView;
import imageloader.ImageLoader;
import presenter.DeveloperPresenter;
import ui.ListApp;

/**
 * A page of the app diary: the total foreground time of the period and the apps used in it, most
 * used first. The period is the presenter's (TodayAppUsagePresenter, YearlyAppUsagePresenter).
 */
public abstract class AppUsageListFragment extends PresenterFragment<DeveloperPresenter> implements AppUsageView {
    public TextView totalTimeText;
    public View emptyView;
    /**
     * A final field, so the same adapter is set on every view this fragment inflates; it starts
     * with an empty list.
     */
    public final UsageAdapter adapter = new UsageAdapter();

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_usage, container, false);
        totalTimeText = view.findViewById(R.id.tv_total_time);
        emptyView = view.findViewById(R.id.v_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void showAppUsage(ListApp listApp) {
        // totalTimeText is set only in onCreateView, so a result that arrives before the view
        // exists is dropped.
        if (totalTimeText == null) {
            return;
        }
        totalTimeText.setText(RecyclerViewHelper.formatDuration(listApp.totalTime));
        emptyView.setVisibility(listApp.apps.isEmpty() ? View.VISIBLE : View.GONE);
        // A copy, so later changes to listApp.apps by its owner don't reach the adapter until the
        // next call.
        adapter.apps = new ArrayList<>(listApp.apps);
        adapter.notifyDataSetChanged();
    }

    public static final class UsageAdapter extends RecyclerView.Adapter<UsageViewHolder> {
        public List<ListApp.AppUsage> apps = new ArrayList<>();

        @Override
        @NonNull
        public final UsageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UsageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_usage, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull UsageViewHolder holder, int position) {
            // position stays below apps.size() because getItemCount returns that size.
            ListApp.AppUsage usage = apps.get(position);
            holder.appNameText.setText(usage.appName);
            holder.usageTimeText.setText(RecyclerViewHelper.formatDuration(usage.usageTime));
            ImageLoader.with(holder.itemView).load(new PackageCacheKey(usage.appName, usage.packageName, usage.usageTime)).into(holder.appIconView);
        }

        @Override
        public final int getItemCount() {
            return apps.size();
        }
    }

    public static final class UsageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIconView;
        public final TextView appNameText;
        public final TextView usageTimeText;

        public UsageViewHolder(View itemView) {
            super(itemView);
            appIconView = itemView.findViewById(R.id.iv_app_logo);
            appNameText = itemView.findViewById(R.id.tv_app_name);
            usageTimeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
