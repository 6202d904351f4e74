/*
 * Builds the RemoteViews for one battery home-screen widget and pushes them with
 * AppWidgetManager.updateAppWidget. run reads the charge state and remaining time from
 * BatteryMonitor, the current samples from BatteryHistory, and a width from the widget's options.
 * It renders these as text spans, a level bar masked by an icon loaded through Glide, and a chart
 * drawn from an unattached CurrentChartView. Because it waits on the Glide load, run blocks its
 * thread until decoding finishes. Tapping the widget opens LandingActivity with the feature
 * extras.
 */
package androidx.media3.exoplayer.drm;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.DensityUtils;

import battery.BatteryHistory;
import battery.BatteryMonitor;
import battery.WidgetWidthMapper;

import chart.CurrentChartView;

import clean.master.antivirus.battery.ora.R;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import ora.lib.main.ui.activity.LandingActivity;

import com.bumptech.glide.request.FutureTarget;

import util.CollectionUtils;
import util.SpanBuilder;

/**
 * Rebuilds the battery widget for widgetId; its manager and context are an AppWidgetManager and a
 * Context.
 */
public final class f_2 implements Runnable {
    // Selects which of the bundled tasks this instance runs.
    public final int kind;
    public final Object manager;
    public final int widgetId;
    public final Object context;

    public f_2(Object manager, int widgetId, Object context, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.widgetId = widgetId;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int widgetId = this.widgetId;
        Object context = this.context;
        Object manager = this.manager;
        switch (kind) {
            default:
                {
                    AppWidgetManager appWidgetManager = (AppWidgetManager) manager;
                    Context appContext = (Context) context;
                    // Width taken from the widget's options bundle by WidgetWidthMapper and later
                    // treated as dp. A null bundle yields 0, which sends the chart to its minimum
                    // width.
                    int widthDp = (Integer) Optional.ofNullable(appWidgetManager.getAppWidgetOptions(widgetId))
                            .map(new WidgetWidthMapper(1)).orElse(0);
                    RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.keep_widget_battery_info);
                    // The TextView is never added to a layout; it only hosts the spans that
                    // SpanBuilder produces.
                    TextView textView = new TextView(appContext);
                    BatteryMonitor monitor = BatteryMonitor.getInstance(appContext);
                    boolean charging = monitor.isBatteryCharging();
                    views.setTextViewText(R.id.tv_battery_label,
                            appContext.getString(charging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
                    // When charging this is the time until full, otherwise the monitor's time-left
                    // value.
                    long remainingMs;
                    if (charging) {
                        remainingMs = monitor.getTimeToFull();
                    } else {
                        remainingMs = monitor.timeLeftMs;
                    }
                    Locale locale = Locale.US;
                    // Hours are not wrapped at 24 and are padded to at least two digits. For
                    // example, 5,400,000 ms gives hours 01 and minutes 1,800,000 / 60,000 = 30.
                    String hours = String.format(locale, "%02d", Long.valueOf(remainingMs / 3600000L));
                    String minutes = String.format(locale, "%02d", Long.valueOf(remainingMs % 3600000L / 60000L));
                    // Digits get size 18 and bold, unit suffixes get 12, following the append
                    // order.
                    SpanBuilder timeText = SpanBuilder.of(textView);
                    timeText.append(hours);
                    timeText.setSize(18);
                    timeText.bold = true;
                    timeText.append(" h  ");
                    timeText.setSize(12);
                    timeText.append(minutes);
                    timeText.setSize(18);
                    timeText.bold = true;
                    timeText.append(" m");
                    timeText.setSize(12);
                    views.setTextViewText(R.id.tv_battery_time, timeText.build());
                    List<Float> history = BatteryHistory.getInstance().getSampleValues(0);
                    // Without history, the current text, battery image and chart keep their layout
                    // defaults; only the label, time and click target are set.
                    if (history != null) {
                        // Only the latest 15 samples are considered for the realtime value.
                        List<Float> recent;
                        if (history.size() > 15) {
                            // subList returns a view backed by history, not a copy.
                            recent = history.subList(history.size() - 15, history.size());
                        } else {
                            recent = history;
                        }
                        // An empty window shows 0.
                        float current = CollectionUtils.isEmpty(recent) ? 0.0F
                                : ((Float) android.support.v4.media.e_2.e(recent, 1)).floatValue();
                        SpanBuilder currentText = SpanBuilder.of(textView);
                        // The int cast truncates toward zero, so 123.9 shows as 123 mA.
                        currentText.append(String.valueOf((int) current));
                        currentText.bold = true;
                        currentText.setSize(18);
                        currentText.append(" mA");
                        currentText.setSize(12);
                        views.setTextViewText(R.id.tv_realtime_ma, currentText.build());
                        Paint paint = new Paint();
                        int width = DensityUtils.dpToPx(97.0F);
                        int height = DensityUtils.dpToPx(40.0F);
                        // Both the level bitmap and the chart bitmap use this config.
                        Bitmap.Config config = Bitmap.Config.ARGB_4444;
                        Bitmap levelBitmap = Bitmap.createBitmap(width, height, config);
                        float level = monitor.getBatteryPercent();
                        // Level 25 or below is red, 75 or above uses the battery colour, and
                        // anything between is orange.
                        if (level <= 25.0F) {
                            paint.setColor(ContextCompat.getColor(appContext, R.color.widget_percent_red));
                        } else if (level >= 75.0F) {
                            paint.setColor(ContextCompat.getColor(appContext, R.color.widget_battery_percent));
                        } else {
                            paint.setColor(ContextCompat.getColor(appContext, R.color.widget_percent_orange));
                        }
                        // The fill is proportional to level: with a 200 px wide bitmap and level
                        // 60, the rectangle spans 120 px from the left edge.
                        new Canvas(levelBitmap)
                                .drawRect(0.0F, 0.0F, levelBitmap.getWidth() * level / 100.0F, levelBitmap.getHeight(), paint);
                        Bitmap maskedBitmap = Bitmap.createBitmap(levelBitmap.getWidth(), levelBitmap.getHeight(),
                                levelBitmap.getConfig());
                        Canvas canvas = new Canvas(maskedBitmap);
                        // reset clears the fill colour so the level bitmap is copied unchanged.
                        paint.reset();
                        canvas.drawBitmap(levelBitmap, 0.0F, 0.0F, paint);
                        // DST_ATOP takes output alpha from the icon. The fill shows only where the
                        // icon is opaque, the icon's own colour appears where the fill does not
                        // reach, and everything outside the icon is transparent.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                        try {
                            // get blocks until Glide decodes the drawable. Failures and interrupts
                            // are rethrown as RuntimeException, and then the widget is not
                            // updated.
                            FutureTarget<Bitmap> futureTarget = Glide.with(appContext).asBitmap().load(R.drawable.ic_vector_battery_widget).submit();
                            // The icon is scaled to the same size as the level bitmap so both line
                            // up at the origin.
                            canvas.drawBitmap(Bitmap.createScaledBitmap((Bitmap) futureTarget.get(), width, height, true),
                                    0.0F, 0.0F, paint);
                            views.setImageViewBitmap(R.id.iv_battery, maskedBitmap);
                        } catch (ExecutionException | InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        int chartWidth;
                        // The chart gets the widget width less 178 dp, but at least 114 dp. A 320
                        // dp widget gives 142 dp; a 250 dp one gives 114 dp.
                        if (widthDp > 0) {
                            widthDp -= 178;
                            chartWidth = Math.max(DensityUtils.dpToPx(widthDp), DensityUtils.dpToPx(114.0F));
                        } else {
                            chartWidth = DensityUtils.dpToPx(114.0F);
                        }
                        int chartHeight = DensityUtils.dpToPx(61.0F);
                        Bitmap chartBitmap = Bitmap.createBitmap(chartWidth, chartHeight, config);
                        Canvas chartCanvas = new Canvas(chartBitmap);
                        CurrentChartView chartView = new CurrentChartView(appContext);
                        chartView.setSize(chartWidth, chartHeight);
                        // The chart receives the full history, not the 15-sample window.
                        chartView.setData(history);
                        // The view is never attached or laid out; setSize is called before draw
                        // renders it straight into the bitmap.
                        chartView.draw(chartCanvas);
                        views.setImageViewBitmap(R.id.iv_current, chartBitmap);
                        views.setTextViewText(R.id.tv_realtime_current,
                                appContext.getResources().getString(R.string.real_time_current));
                    }
                    Intent intent = new Intent(appContext, LandingActivity.class);
                    intent.setAction("jump_feature");
                    intent.putExtra("from_ui", "Widget");
                    intent.putExtra("to_feature", "battery_info");
                    Bundle bundle = new Bundle();
                    bundle.putString("widget_type", "BatteryInfo");
                    intent.putExtra("params", bundle);
                    // The extra flag is added only when the context is not an Activity.
                    if (!(appContext instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    views.setOnClickPendingIntent(R.id.v_root,
                            PendingIntent.getActivity(appContext, new Random().nextInt(), intent, 67108864));
                    appWidgetManager.updateAppWidget(widgetId, views);
                    return;
                }
        }
    }

    /**
     * Overloads differ only in parameter order; both store the same four fields.
     */
    public f_2(Object manager, Object context, int widgetId, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
        this.widgetId = widgetId;
    }
}
