/*
 * Hosts a LineChart that plots battery samples from BatteryHistory. contentType picks current or
 * temperature samples, and recordType picks the drain, charge or recent series. updateChart reads
 * those samples, builds the data sets and hands them to setChartData, which rounds the right-axis
 * range, sets one limit line and highlights the highest and lowest points. Callers set both types
 * before calling updateChart, and the marker fetches its unit from getUnitString.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import battery.BatteryHistory;
import battery.VoltageMapper;
import battery.VoltageValueMapper;
import battery.WidgetWidthMapper;

import clean.master.antivirus.battery.ora.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import app.battery.chart.ChartAxisFormatter;

import app.core.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import n2.i_2;
import n2.j_2;

import o2.f_2;

import s2.e_2;

import logging.Logger2;

import app.core2.ScanTimeUtil;

import w2.g_2;

public class BatteryInfoChartContainerView extends FrameLayout implements
    BatteryInfoMarkerView.UnitProvider {

    public static final Logger2 LOG = new Logger2(BatteryInfoChartContainerView.class.getSimpleName());
    /**
     * Values for contentType. BatteryChartCompositeView switches on the same constants.
     */
    static final int CONTENT_TYPE_CURRENT = 0;
    static final int CONTENT_TYPE_TEMPERATURE = 1;
    public int contentType = 0;
    public int recordType = 0;
    /**
     * X indices of the largest and smallest plotted sample. updateChart writes them, resetting
     * both to 0 before each scan, and setChartData reads them to place highlights.
     */
    public int recentMaxDataType = 0;
    public int recentMinDataType = 0;
    public final LineChart chart;

    public BatteryInfoChartContainerView(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LOG.debug("initView");
        chart = new LineChart(context);
        // The chart fills this FrameLayout in both directions.
        addView(chart, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ChartAxisFormatter axisXFormatter = new ChartAxisFormatter(this);
        i_2 xAxis = chart.getXAxis();
        xAxis.G = i_2.a_2.BOTTOM;
        xAxis.f = axisXFormatter;
        xAxis.n = 7;
        xAxis.q = true;
        xAxis.e = ContextCompat.getColor(getContext(), R.color.text_light);
        xAxis.s = false;
        xAxis.h = g_2.c(1.0f);
        xAxis.g = ContextCompat.getColor(getContext(), R.color.border_weak);
        // DashPathEffect takes alternating on/off lengths, here a 5dp dash and a 5dp gap with
        // phase 0.
        xAxis.v = new DashPathEffect(new float[]{DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f)}, 0.0f);
        j_2 axisYRight = chart.getAxisRight();
        axisYRight.e = ContextCompat.getColor(getContext(), R.color.text_light);
        axisYRight.s = false;
        axisYRight.h = g_2.c(1.0f);
        axisYRight.g = ContextCompat.getColor(getContext(), R.color.border_weak);
        axisYRight.v = new DashPathEffect(new float[]{DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f)}, 0.0f);
        j_2 axisYLeft = chart.getAxisLeft();
        axisYLeft.a = false;
        chart.getDescription().a = false;
        chart.getLegend().a = false;
        // With scaling and touch off the chart is display-only, so highlights come from
        // setChartData rather than from taps.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.setMaxVisibleValueCount(200);
        // The marker's valueView is wired here, and its delegate is this view so that the marker
        // can ask for the unit.
        BatteryInfoMarkerView markerView = new BatteryInfoMarkerView(getContext());
        markerView.valueView = markerView.findViewById(R.id.tv_value);
        markerView.setDelegate(this);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    public final void setChartData(o2.i_2 lineData) {
        LOG.debug("drawLineChart");
        float dataMaxY = lineData.c(0).b();
        float dataMinY = lineData.c(0).j();
        // Rounds up to a multiple of 100 with 200 of headroom: a max of 345 gives (3 + 2) * 100 =
        // 500. A max at or below 0 gives 0.
        float roundY_1 = dataMaxY <= 0 ? 0 : ((int) (dataMaxY / 100) + 2) * 100;
        // The int cast truncates toward zero, so a min of -150 gives (-1 - 2) * 100 = -300. Any
        // min of 0 or more gives 0.
        float roundY_2 = dataMinY >= 0 ? 0 : ((int) (dataMinY / 100) - 2) * 100;
        n2.a_2 rightAxis = chart.getAxisRight();
        rightAxis.e(roundY_1);
        rightAxis.f(roundY_2);

        // Fields f, g and h are each assigned twice, and the later assignments win, so f ends up
        // as roundY_2 and h as the border_medium color.
        n2.g_2 zeroLine = new n2.g_2();
        zeroLine.f = 0.0f;
        zeroLine.g = 2.0f;
        zeroLine.h = Color.rgb(237, 91, 91);
        zeroLine.i = Paint.Style.FILL_AND_STROKE;
        zeroLine.k = n2.g_2.a_2.RIGHT_TOP;
        zeroLine.f = roundY_2;
        zeroLine.j = "";
        zeroLine.h = ContextCompat.getColor(getContext(), R.color.border_medium);
        zeroLine.g = g_2.c(1.0f);
        List<n2.g_2> limitLines = rightAxis.w;
        // Clearing first leaves exactly one limit line however many times the chart is redrawn.
        limitLines.clear();
        limitLines.add(zeroLine);
        if (limitLines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }
        chart.setData(lineData);
        // The indices match when there is one sample or when every sample is equal. The strict
        // comparisons in updateChart keep the first index that reaches a new max or min, so a
        // single x is used in that case.
        if (recentMaxDataType == recentMinDataType) {
            float highlightX = recentMaxDataType;
            if (chart.b.d() <= 0) {
                chart.i((q2.c) null);
            } else {
                chart.i(new q2.c(highlightX));
            }
        } else {
            // Otherwise one highlight goes at the max index and one at the min index, both with 0
            // as the second argument.
            q2.c[] highlights = new q2.c[]{
                new q2.c(recentMaxDataType, 0),
                new q2.c(recentMinDataType, 0)
            };
            chart.y = highlights;
            chart.setLastHighlighted(highlights);
            chart.invalidate();
        }
        invalidate();
    }

    @Override
    public String getUnitString() {
        String unit;
        switch (contentType) {
            case CONTENT_TYPE_CURRENT:
                unit = "mA";
                break;
            case CONTENT_TYPE_TEMPERATURE:
                unit = ScanTimeUtil.getTemperatureUnit(getContext())
                    == 1 ? "\u2103" : "\u2109";
                break;
            default:
                unit = "";
                break;
        }
        return unit;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int type) {
        recordType = type;
    }

    public final void updateChart() {
        // Stays null for an unknown content type, which makes the method return without touching
        // the chart.
        List<Float> values = null;
        switch (contentType) {
            case CONTENT_TYPE_CURRENT:
                values = BatteryHistory.getInstance().getSampleValues(recordType);
                break;
            case CONTENT_TYPE_TEMPERATURE:
                BatteryHistory batteryHistory = BatteryHistory.getInstance();
                int batteryHistoryRecordType = recordType;
                // The temperature lists are streamed while holding BatteryHistory's monitor, with
                // a separate mapper for each record type. A record type outside 0 to 2 leaves
                // values null.
                synchronized (batteryHistory) {
                    switch (batteryHistoryRecordType) {
                        case 0:
                            values = (List<Float>) batteryHistory.drainSamples.stream()
                                .map(new VoltageMapper()).collect(Collectors.toList());
                            break;
                        case 1:
                            values = (List<Float>) batteryHistory.chargeSamples.stream()
                                .map(new WidgetWidthMapper(0))
                                .collect(Collectors.toList());
                            break;
                        case 2:
                            values = (List<Float>) batteryHistory.recentSamples.stream()
                                .map(new VoltageValueMapper())
                                .collect(Collectors.toList());
                            break;
                    }
                }
                break;
        }
        if (values == null) {
            return;
        }
        BatteryHistory batteryHistory = BatteryHistory.getInstance();
        int batteryHistoryRecordType = recordType;
        // There are 61 slots for drain and charge and 25 for recent. Any other record type gives
        // 0, so non-null values go to the full-data branch.
        int count = 0;
        switch (batteryHistoryRecordType) {
            case 0:
            case 1:
                count = 61;
                break;
            case 2:
                count = 25;
                break;
        }
        if (values.size() < count) {
            // Fewer samples than slots: samples fill the end, a flat baseline set spans all slots.
            ArrayList<Entry> dataList = new ArrayList<>();
            ArrayList<Entry> dataList2 = new ArrayList<>();
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            recentMaxDataType = 0;
            recentMinDataType = 0;
            f_2 maxEntry = null;
            f_2 minEntry = null;
            for (int i = 0; i < count; i++) {
                dataList2.add(new Entry(true, i, 0));
            }
            // With 25 slots and 10 samples the offset is 15, so samples 0..9 land at x 15..24. An
            // empty list leaves dataList empty, both entries null and both indices 0, so only the
            // baseline is drawn.
            int offset = count - values.size();
            for (int i = offset; i < count; i++) {
                float value = values.get(i - (offset));
                Entry entry = new Entry(false, i, value);
                dataList.add(entry);
                if (max < value) {
                    max = value;
                    maxEntry = entry;
                    recentMaxDataType = i;
                }
                if (min > value) {
                    min = value;
                    minEntry = entry;
                    recentMinDataType = i;
                }
            }
            o2.j_2 lineSet = new o2.j_2(dataList, "");
            // A lone point gets a one-color list of colorPrimary in D and J set to true. With two
            // or more points J is false, and the max and min entries get the circle drawable
            // instead.
            if (dataList.size() == 1) {
                int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                if (lineSet.D == null) {
                    lineSet.D = new ArrayList();
                }
                lineSet.D.clear();
                lineSet.D.add(color);
                lineSet.J = true;
            } else {
                lineSet.J = false;
                if (maxEntry != null) {
                    maxEntry.c = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }
                if (minEntry != null) {
                    minEntry.c = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }
            }
            // Styling from here matches the full-data branch, except that this branch also adds
            // the baseline set as a second data set.
            lineSet.k = true;
            lineSet.C = o2.j_2.a_2.HORIZONTAL_BEZIER;
            lineSet.q0(1.5f);
            lineSet.l0(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            lineSet.B = true;
            lineSet.y = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());
            lineSet.d = j_2.a_2.RIGHT;
            lineSet.j = false;
            lineSet.u = false;
            lineSet.v = false;
            o2.j_2 lineSet2 = new o2.j_2(dataList2, "");
            lineSet2.j = false;
            lineSet2.n = false;
            // Order matters, because setChartData reads dataMaxY and dataMinY through c(0).
            o2.i_2 lineData = new o2.i_2(new e_2[]{lineSet, lineSet2});
            setChartData(lineData);
        } else {
            // Every sample is plotted at x 0..size-1, so 70 samples against 61 slots gives 70
            // points, and no baseline set is added.
            ArrayList<Entry> dataList = new ArrayList<>();
            float max = -Float.MAX_VALUE;
            float min = Float.MAX_VALUE;
            recentMaxDataType = 0;
            recentMinDataType = 0;
            f_2 maxEntry = null;
            f_2 minEntry = null;
            for (int i = 0; i < values.size(); i++) {
                float value = values.get(i);
                Entry entry = new Entry(false, i, value);
                dataList.add(entry);
                if (max < value) {
                    max = value;
                    maxEntry = entry;
                    recentMaxDataType = i;
                }
                if (min > value) {
                    min = value;
                    minEntry = entry;
                    recentMinDataType = i;
                }
            }
            // Unlike the sparse branch, there is no single-point case, so the circle drawables
            // always go on the max and min entries and J is false.
            if (maxEntry != null) {
                maxEntry.c = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }
            if (minEntry != null) {
                minEntry.c = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }
            o2.j_2 lineSet = new o2.j_2(dataList, "");
            lineSet.J = false;
            lineSet.k = true;
            lineSet.C = o2.j_2.a_2.HORIZONTAL_BEZIER;
            lineSet.q0(1.5f);
            lineSet.l0(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            lineSet.B = true;
            lineSet.y = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());
            lineSet.d = j_2.a_2.RIGHT;
            lineSet.j = false;
            lineSet.u = false;
            lineSet.v = false;
            o2.i_2 lineData = new o2.i_2(new e_2[]{lineSet});
            setChartData(lineData);
        }
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int type) {
        contentType = type;
    }

    /**
     * Replaces the right-axis renderer with DashedYAxisRenderer, built from the viewport handler,
     * rightAxis and the current renderer's d, and stores a 5dp/5dp dash in rightAxis.u.
     */
    private void setYAxisDashedLine(j_2 rightAxis) {
        w2.h_2 viewportHandler = chart.getViewPortHandler();
        v2.a_2 transformer = chart.getRendererRightYAxis();
        DashedYAxisRenderer renderer = new DashedYAxisRenderer(viewportHandler, rightAxis, transformer.d);
        chart.setRendererRightYAxis(renderer);
        rightAxis.u = new DashPathEffect(new float[]{DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f)}, 0.0f);
    }

    /**
     * Its l(Canvas) sets the path effect held in i.u on g before the inherited drawing in super.l
     * runs.
     */
    public final class DashedYAxisRenderer extends v2.j_2 {
        @Override
        public final void l(Canvas canvas) {
            g.setPathEffect(i.u);
            super.l(canvas);
        }

        public DashedYAxisRenderer(w2.h_2 viewPortHandler, j_2 yAxis, w2.f_2 trans) {
            super(viewPortHandler, yAxis, trans);
        }
    }
}
