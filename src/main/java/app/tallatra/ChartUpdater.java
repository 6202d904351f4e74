/*
 * Consumes a presenter and rebuilds one of two screens from a captured list, chosen by mode. Mode
 * 0 reads the presenter's selected count and turns UsageStat records into bar entries for the
 * RecentAppFragment chart: per minute over the last hour, per hour of day, or per day over 31
 * days, using this package's reducers and axis formatters. Any other mode hands the screenshot on
 * the ScreenshotPagerDialog's current page to a ScreenshotView.
 */
package app.tallatra;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import app.photo.presenter.RecycleBinPresenter;
import app.clean.contract.ScreenshotView;
import screenshot3.ScreenshotPagerDialog;
import util.CollectionUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ora.lib.screenshotclean.model.ScreenshotImage;

import app.image.key.UsageStat;

public final class ChartUpdater implements Consumer {
    public final List usages;
    public final Fragment fragment;
    /**
     * 0 casts fragment to RecentAppFragment and builds the chart; any other value casts it to
     * ScreenshotPagerDialog and reads usages as ScreenshotImage items.
     */
    public final int mode;

    public ChartUpdater(Fragment fragment, List list, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.usages = list;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        List list = this.usages;
        Fragment fragment = this.fragment;
        switch (mode) {
            case 0:
                RecentAppFragment recentAppFragment = (RecentAppFragment) fragment;
                RecycleBinPresenter recycleBinPresenter = (RecycleBinPresenter) obj;
                int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                // A null selected count throws NullPointerException in requireNonNull. Counts 1,
                // 2–3 and 4–5 pick the minute, hour and day layouts; any other count leaves the
                // entry list empty, so the chart is cleared below.
                Integer num = (Integer) recycleBinPresenter.getSelectedCountLiveData().getValue();
                Objects.requireNonNull(num);
                int intValue = num.intValue();
                ArrayList arrayList = new ArrayList();
                if (intValue != 1) {
                    if (intValue != 2 && intValue != 3) {
                        if (intValue == 4 || intValue == 5) {
                            // 2678400000 ms is 31 days of 86400000 ms. Each bar's x is the rounded
                            // number of days from that start to the record's totalSize, read as a
                            // timestamp; a totalSize 2.6 days after the start gives x 3, with
                            // usedSize as the height.
                            long currentTimeMillis = System.currentTimeMillis() - 2678400000L;
                            // DateAxisFormatter is given the same start time, so its labels map
                            // each x back to that day.
                            recentAppFragment.usageChart.getXAxis().f = new DateAxisFormatter(currentTimeMillis);
                            for (UsageStat usageStat : (List<UsageStat>) list) {
                                arrayList.add(new BarEntry(Math.round((usageStat.totalSize - currentTimeMillis) * 1.0f / 8.64E7f), (float) usageStat.usedSize));
                            }
                        }
                    } else {
                        recentAppFragment.usageChart.getXAxis().f = new HourAxisFormatter();
                        // HourGrouper buckets the records by the local hour of their totalSize
                        // timestamp.
                        HashMap hashMap = (HashMap) CollectionUtils.reduce(list, new HashMap(), new HourGrouper());
                        // Once any hour has data, all 24 hours get a key, so empty hours sum to
                        // zero through DurationSummer on an empty list; an empty map stays empty
                        // and clears the chart.
                        if (!hashMap.isEmpty()) {
                            for (int hour = 0; hour < 24; hour++) {
                                if (!hashMap.containsKey(Integer.valueOf(hour))) {
                                    hashMap.put(Integer.valueOf(hour), Collections.emptyList());
                                }
                            }
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            arrayList.add(new BarEntry(((Integer) entry.getKey()).intValue(), ((Long) CollectionUtils.reduce((Collection) entry.getValue(), 0L, new DurationSummer())).longValue()));
                        }
                    }
                } else {
                    recentAppFragment.usageChart.getXAxis().f = new MinuteAxisFormatter();
                    // Mode 1 of UsageAccumulator spreads each record's usedSize across
                    // minute-since-epoch buckets, each capped at 60000.
                    HashMap minuteMap = (HashMap) CollectionUtils.reduce(list, new HashMap(), new UsageAccumulator(1));
                    if (!minuteMap.isEmpty()) {
                        // Minutes of the past hour without usage are filled with 0 only when some
                        // minute already has data, so the whole hour shows as a run of bars.
                        long startMinute = (System.currentTimeMillis() - 3600000) / 1000 / 60;
                        long endMinute = System.currentTimeMillis() / 1000 / 60;
                        while (startMinute < endMinute) {
                            if (!minuteMap.containsKey(Long.valueOf(startMinute))) {
                                minuteMap.put(Long.valueOf(startMinute), 0);
                            }
                            startMinute++;
                        }
                    }
                    for (Map.Entry minuteEntry : (Set<Map.Entry>) minuteMap.entrySet()) {
                        // The bucket key goes back to milliseconds and then to minutes since local
                        // midnight, which MinuteAxisFormatter prints as HH:MM; a bucket at 14:05
                        // gives x 845.
                        long longValue = ((Long) minuteEntry.getKey()).longValue() * 60000;
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(longValue);
                        int hourMinutes = instance.get(11) * 60;
                        Calendar minuteInstance = Calendar.getInstance();
                        minuteInstance.setTimeInMillis(longValue);
                        arrayList.add(new BarEntry((minuteInstance.get(12) + hourMinutes) * 1.0f, ((Integer) minuteEntry.getValue()).intValue()));
                    }
                    // HashMap gives no iteration order, so the minute entries are put in order
                    // here before charting.
                    Collections.sort(arrayList, new com.applovin.exoplayer2.j.n_2(3));
                }
                // No entries means either an unmatched selected count or no usage; the chart is
                // then reset, redrawn and hidden.
                if (arrayList.isEmpty()) {
                    BarChart usageChart = recentAppFragment.usageChart;
                    usageChart.b = null;
                    usageChart.x = false;
                    usageChart.y = null;
                    usageChart.m.b = null;
                    usageChart.invalidate();
                    recentAppFragment.usageChart.setVisibility(8);
                } else {
                    recentAppFragment.usageChart.setVisibility(0);
                    // Otherwise the chart is shown with the entries as one data set inside a
                    // single-element list.
                    o2.e_2 dataSet = new o2.b_2(arrayList);
                    dataSet.l0(recentAppFragment.getResources().getColor(R.color.colorPrimary));
                    dataSet.j = false;
                    List dataSets = Collections.singletonList(dataSet);
                    o2.a_2 barData = new o2.a_2(0);
                    barData.a = -3.4028235E38F;
                    barData.b = Float.MAX_VALUE;
                    barData.c = -3.4028235E38F;
                    barData.d = Float.MAX_VALUE;
                    barData.e = -3.4028235E38F;
                    barData.f = Float.MAX_VALUE;
                    barData.g = -3.4028235E38F;
                    barData.h = Float.MAX_VALUE;
                    barData.i = dataSets;
                    barData.a();
                    barData.j = 0.85f;
                    recentAppFragment.usageChart.setData(barData);
                }
                recentAppFragment.usageChart.setFitBars(true);
                recentAppFragment.usageChart.k();
                recentAppFragment.usageChart.invalidate();
                return;
            default:
                // Only the record at the pager's current item is passed, with the checkbox state;
                // usages must hold ScreenshotImage items and cover that index, or get throws
                // IndexOutOfBoundsException.
                ScreenshotPagerDialog screenshotPagerDialog = (ScreenshotPagerDialog) fragment;
                ((ScreenshotView) obj).updateImages(Collections.singletonList((ScreenshotImage) list.get(screenshotPagerDialog.pager.getCurrentItem())), screenshotPagerDialog.selectCheckBox.isChecked());
                return;
        }
    }
}
