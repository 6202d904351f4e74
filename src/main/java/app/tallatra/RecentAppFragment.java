/*
 * Fragment that lists apps with their usage, above a bar chart of usage over time. onCreateView
 * inflates the layout and keeps rootView. onViewCreated looks up the views, styles the chart and
 * hands a LiveDataConsumer to withViewModel. AppListObserver and ChartDataObserver then write into
 * the public view fields, totalTime and appAdapter. The view fields stay null until onViewCreated
 * has run, so the observers and adapter depend on it having run first.
 */
package app.tallatra;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;
import mvp.PresenterActivity;
import db.PresenterProvider;
import app.image.key.PackageCacheKey;
import app.photo.presenter.RecycleBinPresenter;
import transition.FadeSlideTransition;
import app.ads.helper.RecyclerViewHelper;
import appadapter.ClickActionListener;

import clean.master.antivirus.battery.ora.R;

import com.github.mikephil.charting.charts.BarChart;

public class RecentAppFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView appList;
    /**
     * Created in the instance initializer, so it exists before any view; it is attached to appList
     * in onViewCreated.
     */
    public final AppAdapter appAdapter;
    public View contentView;
    public BarChart usageChart;
    public TextView totalTimeText;
    public View rootView;
    /**
     * Largest single app size in the current list, set by AppListObserver; rows scale their
     * percent bar against it.
     */
    public long totalTime;
    public final FadeSlideTransition pendingTasks;
    public View emptyView;
    public View loadingView;

    {
        pendingTasks = new FadeSlideTransition();
        appAdapter = new AppAdapter();
    }

    /**
     * Runs the consumer only when the fragment is attached to an PresenterActivity whose
     * presenter is a RecycleBinPresenter. Otherwise nothing happens. getPresenter is called twice,
     * so both calls must return the same object.
     */
    public final void withViewModel(Consumer<RecycleBinPresenter> consumer) {
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof PresenterActivity)) {
            PresenterProvider presenterProvider = ((PresenterActivity) activity).presenterProvider;
            if (presenterProvider.getPresenter() instanceof RecycleBinPresenter) {
                consumer.accept((RecycleBinPresenter) presenterProvider.getPresenter());
            }
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_recent_app_screen, viewGroup, false);
        // Kept so onViewCreated can look views up from it.
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tv_stat_duration is not stored in a field but is handed to LiveDataConsumer at the end
        // of this method.
        this.rootView.findViewById(R.id.ll_stat_duration).setOnClickListener(new ActionClickListener(this, 1));
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_stat_duration);
        this.totalTimeText = (TextView) this.rootView.findViewById(R.id.tv_total_time);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_apps);
        this.appList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.appList.setAdapter(this.appAdapter);
        this.loadingView = this.rootView.findViewById(R.id.v_loading);
        this.emptyView = this.rootView.findViewById(R.id.v_empty);
        this.contentView = this.rootView.findViewById(R.id.v_content);
        this.usageChart = (BarChart) this.rootView.findViewById(R.id.bar_chart);
        // The chart is display-only: no bar shadow, no grid background, no touch or scale
        // gestures.
        this.usageChart.setDrawBarShadow(false);
        this.usageChart.setDrawGridBackground(false);
        this.usageChart.getDescription().a = false;
        this.usageChart.setTouchEnabled(false);
        this.usageChart.setScaleEnabled(false);
        // Animate the bars growing vertically
        k2.a_2 chartAnimator = this.usageChart.s;
        TimeInterpolator interpolator = k2.b_2.a;
        // ObjectAnimator sets phaseY by name through a setPhaseY method on the target, from 0 to 1
        // over 500 ms, starting as soon as the view is created.
        ObjectAnimator animator = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0f, 1.0f});
        animator.setInterpolator(interpolator);
        animator.setDuration(500);
        animator.addUpdateListener(chartAnimator.a);
        animator.start();
        n2.i_2 xAxis = this.usageChart.getXAxis();
        xAxis.G = n2.i_2.a_2.BOTTOM;
        xAxis.r = false;
        xAxis.e = ContextCompat.getColor(this.rootView.getContext(), R.color.text_light);
        xAxis.d = w2.g_2.c(10.0f);
        n2.j_2 axisRight = this.usageChart.getAxisRight();
        axisRight.e = ContextCompat.getColor(this.rootView.getContext(), R.color.text_light);
        axisRight.d = w2.g_2.c(10.0f);
        axisRight.g = ContextCompat.getColor(this.rootView.getContext(), R.color.gray_bg);
        axisRight.h = w2.g_2.c(0.5f);
        axisRight.s = false;
        axisRight.f(0.0f);
        // Value labels go through DurationAxisFormatter, the same formatDuration used by
        // totalTimeText and each row.
        axisRight.f = new DurationAxisFormatter();
        this.usageChart.getAxisLeft().f(0.0f);
        this.usageChart.getAxisLeft().a = false;
        this.usageChart.getLegend().a = false;
        // Like every withViewModel call, this does nothing unless the activity is a
        // PresenterActivity with a RecycleBinPresenter.
        withViewModel(new LiveDataConsumer(this, textView));
    }

    /**
     * submitList diffs old and new lists with PackageCacheKey.PackageKeyDiffCallback. Only changed rows
     * rebind.
     */
    public final class AppAdapter extends ListAdapter<PackageCacheKey, AppViewHolder> {
        public AppAdapter() {
            super(new PackageCacheKey.PackageKeyDiffCallback());
        }

        @Override
        public final void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            PackageCacheKey item = getItem(position);
            holder.appNameText.setText(item.name);
            holder.usageTimeText.setText(RecyclerViewHelper.formatDuration(item.size));
            // The PackageCacheKey itself is the image model passed to ImageLoader.
            ImageLoader.with(holder.itemView).load(item).into(holder.appIconView);
            View timePercentBar = holder.timePercentBar;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) timePercentBar.getLayoutParams();
            // The width fraction is this app's size over the largest size, so the top app spans
            // 1.0; 30 against 60 gives 0.5.
            layoutParams.matchConstraintPercentWidth = (float) (item.size * 1.0 / totalTime);
            timePercentBar.setLayoutParams(layoutParams);
            // The listener is rebuilt on each bind, so it refers to the item now shown in this
            // recycled holder.
            holder.manageButton.setOnClickListener(new ClickActionListener(1, holder, item));
        }

        @Override
        @NonNull
        public final AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new AppViewHolder(viewGroup);
        }
    }

    /**
     * Holds the views of one list_item_recent_app_screen row, looked up once at creation so
     * binding only sets values.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView usageTimeText;
        public final View timePercentBar;
        public final ImageView appIconView;
        public final View manageButton;


        public final TextView appNameText;



        public AppViewHolder(ViewGroup viewGroup) {
            super(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_recent_app_screen, viewGroup, false));
            this.timePercentBar = this.itemView.findViewById(R.id.view_time_percent);
            this.appNameText = (TextView) this.itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            this.appIconView = (ImageView) this.itemView.findViewById(R.id.iv_app_logo);
            this.usageTimeText = (TextView) this.itemView.findViewById(R.id.tv_time);
            this.manageButton = this.itemView.findViewById(R.id.btn_manage);
        }
    }
}
