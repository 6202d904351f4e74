/*
 * Feeds a speed test's line chart: the constructor turns off touch and scaling, passes 0 and
 * maxSpeed to the left axis, and attaches one empty line per SpeedType. Readings arrive through
 * addDownloadSpeed or addUploadSpeed, and both go through addSpeed. addSpeed appends the point at
 * the next x index, raises maxSpeed when a reading passes it, and redraws. Download and upload
 * share one maxSpeed, so a fast reading on either line rescales the axis for both.
 */
package chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * The speed test's line chart: one line of download speeds and one of upload speeds (MiB/s), one
 * point per reading. The left axis starts at maxSpeed and grows with the fastest reading.
 */
public final class SpeedChartHelper {
    public enum SpeedType {
        DOWNLOAD,
        UPLOAD
    }

    public final Context context;
    public final LineChart chart;
    public final o2.i_2 lineData;
    public o2.j_2 downloadLine;
    public o2.j_2 uploadLine;
    /** 1 while readings go on; set back to 1 when the chart is cleared for a new test. */
    public int state = 1;
    /**
     * Starts at 100 and only ever grows in this class; nothing lowers it between tests.
     */
    public float maxSpeed = 100.0f;

    public SpeedChartHelper(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getDescription().a = false;
        chart.getLegend().a = false;
        chart.getXAxis().a = false;
        chart.getAxisRight().a = false;
        n2.j_2 left = chart.getAxisLeft();
        left.f(0.0f);
        left.e(maxSpeed);
        // Both lines must exist before they are handed to the chart data below.
        downloadLine = createLine(SpeedType.DOWNLOAD);
        uploadLine = createLine(SpeedType.UPLOAD);
        lineData = new o2.i_2(downloadLine, uploadLine);
        chart.setData(lineData);
    }

    /** An empty smoothed line in the colour of its phase, without circles or value labels. */
    public o2.j_2 createLine(SpeedType type) {
        // Each line starts with no entries, and its label is the enum name, such as "DOWNLOAD".
        o2.j_2 line = new o2.j_2(new ArrayList<Entry>(), type.name());
        // The colour resource depends only on the type: download gets one colour, and upload gets
        // the other.
        line.l0(ContextCompat.getColor(context, type == SpeedType.DOWNLOAD ? R.color.network_speed_download : R.color.network_speed_upload));
        line.q0(2.0f);
        line.C = o2.j_2.a_2.CUBIC_BEZIER;
        line.J = false;
        line.j = false;
        return line;
    }

    public void addDownloadSpeed(float speed) {
        addSpeed(downloadLine, speed);
    }

    public void addUploadSpeed(float speed) {
        addSpeed(uploadLine, speed);
    }

    private void addSpeed(o2.j_2 line, float speed) {
        // x is the line's own entry count, so each line numbers its readings 0, 1, 2 …
        // independently of the other line.
        line.entries.add(new Entry(false, line.entries.size(), speed));
        if (speed > maxSpeed) {
            // The axis gets 20% headroom: a reading of 150 with maxSpeed 100 sets maxSpeed to 180,
            // and a later 170 then changes nothing.
            maxSpeed = speed * 1.2f;
            chart.getAxisLeft().e(maxSpeed);
        }
        chart.k();
        // invalidate asks the view to redraw with the new point.
        chart.invalidate();
    }
}
