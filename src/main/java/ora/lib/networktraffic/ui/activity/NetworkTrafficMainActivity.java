/*
 * Screen that scans per-app network traffic and shows the totals, a stacked bar chart and a
 * sortable app list. onCreate wires the views and marks the screen as entered. onStart either
 * shows the grant view, starts a scan through the presenter, or, once a result is showing, only
 * refreshes the list. The presenter reports back through showScanComplete, which hides the
 * preparing UI, stores the scan time and feeds the same result to updateTotals, updateChart and
 * showScanResult. Leaving the screen goes through an interstitial ad helper before the activity
 * closes.
 */
package ora.lib.networktraffic.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core2.StoragePermissionUtil;

import analytics.userid.ActionRunnable2;

import app.traffic.NetworkTrafficAdapter;

import app.ads.helper.RecyclerViewHelper;

import app.ui.animation.ScanAnimationRunnable;

import mvp.PresenterBinding;

import app.base.BaseActivity;

import chart.XAxisLabelFormatter;

import permissionguide.TaskRunnable;

import clean.master.antivirus.battery.ora.R;

import app.main.ButtonClickListener;

import app.shell.ClickAction;

import com.applovin.impl.mediation.debugger.ui.a.j_2;
import com.github.mikephil.charting.data.BarEntry;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import scan.ScanProgressListener;

import app.core.AppInfoUtil;

import java.util.ArrayList;
import java.util.List;

import n2.i_2;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import ora.lib.networktraffic.ui.view.NetworkTrafficChart;
import ora.lib.networktraffic.ui.view.SegmentControl;

import logging.Logger2;

import un.TrafficSummary;
import un.UidTraffic;

import traffic.TrafficPresenter;
import traffic.TrafficView;

import trafficui.AppsScrollListener;
import networktraffic.TimeRangeList;
import trafficui.TrafficSegmentListener;

/**
 * The annotation binds NetworkTrafficMainPresenter, which this class reaches through
 * presenterProvider.
 */
@PresenterBinding(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends BaseActivity<TrafficPresenter> implements TrafficView, NetworkTrafficAdapter.OnEmptyListener, ScanProgressListener {
    public static final Logger2 LOG = new Logger2("NetworkTrafficMainActivity");
    public View grantUsageView;
    public View preparingLayout;
    public ScanAnimationView preparingScanView;
    public View resultLayout;
    public SegmentControl segmentControl;
    public TextView mobileTotalText;
    public TextView wifiTotalText;
    public NetworkTrafficChart barChart;
    public TextView sortByText;
    public ThinkRecyclerView appsRecyclerView;
    public View separatorView;
    public NetworkTrafficAdapter adapter;
    public View emptyView;
    public ProgressBar loadingProgressBar;
    /**
     * Reset to 0 at each new scan and read only by updateChart to choose the label format; list
     * sorting uses the adapter's own sortType instead.
     */
    public int sortType;
    public Handler handler;
    /**
     * Set true only in showScanComplete; while it is true, onStart refreshes the list rather than
     * scanning again.
     */
    public boolean showingResult = false;

    /**
     * Both callbacks call finishActivity, so the screen closes whether the ad is shown or skipped;
     * this method never finishes directly.
     */
    @Override 
    public void finish() {
        RecyclerViewHelper.showInterstitialAd(this, "I_NetworkTraffic", new RecyclerViewHelper.AdShowCallback() {
            @Override 
            public void onAdShown() {
                finishActivity();
            }

            @Override 
            public void onAdSkipped(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override 
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_traffic_main);

        // Main-looper handler that selectSortType uses to post its follow-up runnables.
        var layoutHandler = new Handler(Looper.getMainLooper());
        handler = layoutHandler;

        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        TitleBar.Configure titleMode = titleBar.getConfigure();
        titleMode.setTitleRes(R.string.title_network_traffic);
        titleMode.setLeftButton(new ButtonClickListener(this, 5));
        titleMode.refresh();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button grantButton = grantUsageView.findViewById(R.id.btn_grant);
        grantButton.setOnClickListener(new ClickAction(this, 23));

        preparingLayout = findViewById(R.id.rl_preparing);
        preparingScanView = findViewById(R.id.preparing_scan_view);

        resultLayout = findViewById(R.id.ll_result);

        segmentControl = findViewById(R.id.seg_control);
        segmentControl.setPadding(3.0f);
        segmentControl.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_segment_control_view));
        var segmentStyle = new SegmentControl.SegmentStyle(
                ContextCompat.getDrawable(this, R.drawable.bg_state_button_normal),
                ContextCompat.getDrawable(this, R.drawable.bg_state_button_selected),
                null,
                null,
                null,
                null,
                ContextCompat.getColor(this, R.color.text_title_opacity_50),
                ContextCompat.getColor(this, R.color.text_title),
                1);
        // Segment choices come from TimeRangeList, and selection changes go to
        // TrafficSegmentListener, which holds this activity.
        segmentControl.populate(new TimeRangeList(this), segmentStyle, 3.0f);
        segmentControl.setListener(new TrafficSegmentListener(this));

        mobileTotalText = findViewById(R.id.tv_mobile_total);
        wifiTotalText = findViewById(R.id.tv_wifi_total);
        barChart = findViewById(R.id.bar_chart);
        var sortSelectView = findViewById(R.id.ll_sort_select);
        sortSelectView.setOnClickListener(new j_2(this, 28));
        sortByText = findViewById(R.id.tv_sort_by);
        var recycler = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        appsRecyclerView = recycler;
        // Fixed size lets the list skip relayout of the recycler itself when the adapter's items
        // change.
        recycler.setHasFixedSize(true);
        separatorView = findViewById(R.id.v_separator);
        var layoutManager = new LinearLayoutManager(this);
        appsRecyclerView.setLayoutManager(layoutManager);
        appsRecyclerView.addOnScrollListener(new AppsScrollListener(this, layoutManager));

        var recyclerAdapter = new NetworkTrafficAdapter(this);
        adapter = recyclerAdapter;
        // Registered before the adapter is attached, so any empty notification from the adapter
        // reaches this activity.
        adapter.emptyListener = this;
        appsRecyclerView.setAdapter(recyclerAdapter);
        emptyView = findViewById(R.id.ll_empty_view);
        loadingProgressBar = findViewById(R.id.pb_loading);

        // savedInstanceState is null only on a fresh launch, not when the activity is recreated,
        // so the entered flag is written only on a real entry. Mode 0 is private mode, and a null
        // preferences or editor skips the write.
        if (savedInstanceState == null) {
            var preferences = getSharedPreferences("network_traffic", 0);
            var editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_network_traffic", true);
                editor.apply();
            }
        }
    }

    /**
     * Runs on every return to the foreground, so access granted in system settings is picked up
     * here without a restart.
     */
    @Override 
    public void onStart() {
        super.onStart();
        boolean hasUsagePermission = StoragePermissionUtil.hasDataFolderAccess(this);
        // Without access, only the grant view is shown and no scan starts; the result and
        // preparing layouts are left as they are.
        if (!hasUsagePermission) {
            grantUsageView.setVisibility(View.VISIBLE);
            return;
        }
        if (!showingResult) {
            LOG.debug("not showing result, start scan");
            grantUsageView.setVisibility(View.GONE);
            sortType = 0;
            // A new scan always starts with sortType 0, so chart labels use the date format until
            // it changes.
            presenterProvider.getPresenter().startScan(0, 5122L);
            preparingLayout.setVisibility(View.VISIBLE);
            preparingScanView.setVisibility(View.VISIBLE);
            ScanAnimationView animationView = preparingScanView;
            animationView.getClass();
            // The animation is posted to the view's queue, so it starts on a later UI pass after
            // the view has become visible above.
            animationView.post(new ScanAnimationRunnable(animationView));
        } else {
            LOG.debug("is showing result");
            NetworkTrafficAdapter recyclerAdapter = adapter;
            if (recyclerAdapter != null) {
                androidx.recyclerview.widget.RecyclerView.Adapter<?> rvAdapter = recyclerAdapter;
                // A result is already showing, so the list is only redrawn with its current data
                // instead of scanning again.
                rvAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override 
    public void showScanStart() {
        LOG.debug("showScanStart");
    }

    @Override 
    public void showScanComplete(Pair<List<UidTraffic>, TrafficSummary> result) {
        LOG.debug("==> showScanComplete");
        // The preparing scan view's animators are cancelled before it is hidden, and the segment
        // control is enabled only now that data exists.
        showingResult = true;
        preparingScanView.cancelAnimators();
        preparingScanView.setVisibility(View.GONE);
        preparingScanView.getClass();
        preparingLayout.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        segmentControl.setClickIsEnabled(true);

        // The completion time is stored even when the result is null, so an empty scan still
        // counts as a scan.
        long currentTimeMs = System.currentTimeMillis();
        var preferences = getSharedPreferences("network_traffic", 0);
        var editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putLong("last_network_traffic_scan_time", currentTimeMs);
            editor.apply();
        }

        // A null result gives zero totals, an empty chart and the empty view. Otherwise the first
        // element of the pair feeds the totals and the chart, and the second feeds the list.
        if (result == null) {
            updateTotals(new ArrayList<>());
            updateChart(new ArrayList<>());
            showScanResult(null);
        } else {
            updateTotals(result.first);
            updateChart(result.first);
            showScanResult(result.second);
        }
    }

    /**
     * Maps 0 to the Wi-Fi label, 1 to mobile and 2 to both types. It updates the adapter's sort
     * with the given animate flag and posts a runnable on the main handler. Type 1 posts a
     * different runnable from types 0 and 2.
     */
    public final void selectSortType(int sortType, boolean animate) {
        if (sortType == 0) {
            sortByText.setText(getString(R.string.wifi));
            adapter.setSortType(0, animate);
            handler.post(new TaskRunnable(this, 22));
            return;
        }
        if (sortType == 1) {
            sortByText.setText(getString(R.string.mobile));
            adapter.setSortType(1, animate);
            handler.post(new ActionRunnable2(this, 17));
            return;
        }
        if (sortType == 2) {
            sortByText.setText(getString(R.string.both_types));
            adapter.setSortType(2, animate);
            handler.post(new TaskRunnable(this, 22));
            return;
        }
        // Any other value only logs, leaving the label and the adapter's sort unchanged.
        LOG.error("unknown sort type", null);
    }

    /**
     * Sums mobile and Wi-Fi bytes over all entries. For example, entries of 100/50 and 200/150
     * (mobile/Wi-Fi) give 300 and 200. A null or empty list shows formatSize(0) for both.
     */
    public final void updateTotals(List<UidTraffic> results) {
        long mobileTotal = 0;
        long wifiTotal = 0;
        if (results == null) {
            mobileTotalText.setText(AppInfoUtil.formatSize(0L));
            wifiTotalText.setText(AppInfoUtil.formatSize(0L));
            return;
        }
        int count = results.size();
        for (int i = 0; i < count; i++) {
            UidTraffic usage = results.get(i);
            mobileTotal += usage.mobileBytes;
            wifiTotal += usage.wifiBytes;
        }
        mobileTotalText.setText(AppInfoUtil.formatSize(mobileTotal));
        wifiTotalText.setText(AppInfoUtil.formatSize(wifiTotal));
    }

    public final void showScanResult(TrafficSummary scanResult) {
        if (scanResult == null) {
            emptyView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // The new app list is set before selectSortType, so the adapter's current sort is
            // applied to fresh data. Reusing adapter.sortType keeps the user's choice across
            // rescans.
            adapter.appList = scanResult.apps;
            selectSortType(adapter.sortType, true);
        }
    }

    @Override 
    public Context getContext() {
        return this;
    }

    /**
     * Builds one stacked bar per entry from its two byte counts. A null or empty list clears the
     * chart's data and redraws it.
     */
    public final void updateChart(List<UidTraffic> results) {
        NetworkTrafficChart chart = barChart;
        int type = sortType;
        chart.getClass();
        if (results == null || results.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }

        int count = results.size();
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            UidTraffic usage = results.get(i);
            long timestamp = usage.timestamp;
            Long wifi = usage.mobileBytes;
            Long mobile = usage.wifiBytes;

            // Each bar's values are ordered mobileBytes first, then wifiBytes, and the bar's
            // height is their sum. For example, 300 and 500 give 800.
            float[] values = new float[] {wifi.floatValue(), mobile.floatValue()};
            float totalValue = 0.0f;
            for (float v : values) {
                totalValue += v;
            }
            float topValue = totalValue;
            BarEntry entry = new BarEntry(i, topValue);
            entry.e = values;

            // Values of zero or below add their absolute value to negativeSum, and positive values
            // add to positiveSum. Byte counts of 300 and 500 give 0 and 800.
            float negativeSum = 0.0f;
            float positiveSum = 0.0f;
            for (float v : values) {
                if (v <= 0.0f) {
                    negativeSum += Math.abs(v);
                } else {
                    positiveSum += v;
                }
            }
            entry.g = negativeSum;
            entry.h = positiveSum;

            float[] ranges = entry.e;
            if (ranges == null || ranges.length == 0) {
            } else {
                // Builds one range per value, stacking positive values upward from 0 and negative
                // values from -negativeSum. For example, 300 and 500 give ranges (0, 300) and
                // (300, 800). A zero value takes the positive branch here, so it gives an empty
                // range at the current top.
                entry.f = new q2.e_2[ranges.length];
                float posSum = 0.0f;
                float negSum = -entry.g;
                for (int j = 0; j < entry.f.length; j++) {
                    float v = ranges[j];
                    if (v >= 0.0f) {
                        float newPosSum = posSum + v;
                        entry.f[j] = new q2.e_2(posSum, newPosSum);
                        posSum = newPosSum;
                    } else {
                        float newNegSum = negSum - v;
                        entry.f[j] = new q2.e_2(negSum, newNegSum);
                        negSum = newNegSum;
                    }
                }
            }

            entries.add(entry);
            // Type 0 or 1 labels the bar with formatDate(timestamp), and type 2 labels it with
            // HH:mm in the default locale. Any other type adds no label for that bar, so labels
            // and bars fall out of step.
            if (type == 0 || type == 1) {
                labels.add(AppInfoUtil.formatDate(timestamp));
            } else if (type == 2) {
                Logger2 logger = AppInfoUtil.LOG;
                java.util.Date date = new java.util.Date();
                date.setTime(timestamp);
                labels.add(new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(date));
            }
        }

        o2.b_2 dataSet = new o2.b_2(entries);
        dataSet.j = false;
        // The two colours are listed in the same order as the two values in each bar:
        // network_traffic_mobile first, then colorPrimary.
        int[] colors = new int[] {
                ContextCompat.getColor(chart.getContext(), R.color.network_traffic_mobile),
                ContextCompat.getColor(chart.getContext(), com.ironsource.sdk.mediation.R.color.colorPrimary)
        };
        int templateColor = w2.a_2.a;
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int color : colors) {
            colorList.add(Integer.valueOf(color));
        }
        dataSet.a = colorList;
        o2.a_2 barData = new o2.a_2(dataSet);
        barData.j = 0.6f;
        // The x-axis text comes from the labels collected above, indexed in the same order as the
        // bars.
        XAxisLabelFormatter formatter = new XAxisLabelFormatter(labels);
        i_2 xAxis = chart.getXAxis();
        xAxis.G = i_2.a_2.BOTTOM;
        xAxis.r = false;
        xAxis.e = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        xAxis.o = 1.0f;
        xAxis.p = true;
        xAxis.f = formatter;
        chart.getAxisRight().a = false;
        n2.j_2 leftAxis = chart.getAxisLeft();
        leftAxis.i = chart.getResources().getColor(R.color.transparent);
        leftAxis.e = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        leftAxis.g = ContextCompat.getColor(chart.getContext(), R.color.th_content_bg_h);
        // Left-axis values are formatted by NetworkTrafficChart.ByteValueFormatter.
        leftAxis.f = new NetworkTrafficChart.ByteValueFormatter();
        leftAxis.f(0.0f);
        leftAxis.n = 4;
        leftAxis.q = false;
        chart.setDrawGridBackground(false);
        int p = 0;
        chart.setPadding(p, p, p, p);
        chart.setData(barData);
        chart.setFitBars(true);
        chart.getDescription().a = false;
        chart.getLegend().a = false;
        // Scaling and touch are turned off, so the chart can only be viewed, not zoomed or
        // dragged.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    /**
     * Dialog listing mobile, Wi-Fi and both types in that order. A tap goes to
     * DialogButtonListener, which is built with this fragment.
     */
    public static class SortTypeDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<NetworkTrafficMainActivity> {
        public static final int defaultSortType = 0;

        @Override 
        @androidx.annotation.NonNull 
        public android.app.Dialog onCreateDialog(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
            String[] items = new String[] {
                getString(R.string.mobile),
                getString(R.string.wifi),
                getString(R.string.both_types)
            };
            var dialogBuilder = new ThinkDialogFragment.Builder(getContext());
            dialogBuilder.setTitle(R.string.network_traffic_types);
            dialogBuilder.setItems(items, new com.applovin.impl.privacy.dialog.DialogButtonListener(this, 6));
            return dialogBuilder.create();
        }
    }
}
