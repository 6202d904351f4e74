/*
 * Builds RemoteViews for the estimated battery widget and pushes them with updateAppWidget,
 * whatever the kind. BatteryMonitor supplies the charging state, a time and the level. The time is
 * the randomized charge time when charging and remainingDrainMillis otherwise, shown as hours and
 * minutes. The level becomes an arc drawn on a bitmap. The root gets a PendingIntent to
 * LandingActivity. context and manager are typed Object and cast in run, so they must be a Context
 * and an AppWidgetManager.
 */
package com.applovin.exoplayer2.l;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Random;

import app.core.DensityUtils;
import battery.BatteryMonitor;
import clean.master.antivirus.battery.ora.R;
import ora.lib.main.ui.activity.LandingActivity;
import util.SpanBuilder;

/**
 * Task 3 rebuilds the estimated battery widget appWidgetId: the time to full (charging) or the
 * time left, and a ring of the battery level; a tap opens battery info.
 */
public final class b0_2 implements Runnable {
    public final int kind;
    public final Object context;
    public final Object manager;
    public final int appWidgetId;

    public b0_2(Object context, Object manager, int appWidgetId, int kind) {
        this.kind = kind;
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
            // Case 3 and default share one body, so any kind rebuilds this widget.
            default: {
                Context appContext = (Context) context;
                AppWidgetManager appWidgetManager = (AppWidgetManager) manager;
                RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.keep_widget_estimated_battery);
                BatteryMonitor monitor = BatteryMonitor.getInstance(appContext);
                boolean charging = monitor.isBatteryCharging();
                views.setTextViewText(R.id.tv_battery_label,
                        appContext.getString(charging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));
                long remainingMs = charging ? monitor.getRandomizedChargeMillis() : monitor.remainingDrainMillis;
                // Hours are whole hours, and minutes are the remainder: 5,430,000 ms gives "01" h
                // and "30" m; the spare half minute is dropped, and %02d pads but does not cap
                // hours above 99.
                String hours = String.format(Locale.US, "%02d", remainingMs / 3600000L);
                String minutes = String.format(Locale.US, "%02d", remainingMs % 3600000L / 60000L);
                SpanBuilder timeText = SpanBuilder.of(new TextView(appContext));
                // After each append the builder gets size 18 with bold for the two numbers and
                // size 12 for the unit texts.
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

                float level = monitor.getBatteryPercent();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(DensityUtils.dpToPx(3.0f));
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Colour bands: 25 or less is red, 75 or more is widget_battery_percent, and 26 to
                // 74 is orange; 50 gives orange.
                if (level <= 25.0f) {
                    paint.setColor(ContextCompat.getColor(appContext, R.color.widget_percent_red));
                } else if (level >= 75.0f) {
                    paint.setColor(ContextCompat.getColor(appContext, R.color.widget_battery_percent));
                } else {
                    paint.setColor(ContextCompat.getColor(appContext, R.color.widget_percent_orange));
                }
                // A 36 dp square bitmap; ARGB_4444 keeps transparency for the area around the
                // ring.
                Bitmap ring = Bitmap.createBitmap(DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f), Bitmap.Config.ARGB_4444);
                // Insetting the oval by half the stroke width keeps the whole stroke inside the
                // bitmap.
                float half = paint.getStrokeWidth() / 2.0f;
                new Canvas(ring).drawArc(half, half, ring.getWidth() - half, ring.getHeight() - half,
                        -90.0f, level * 360.0f / 100.0f, false, paint);
                views.setImageViewBitmap(R.id.iv_percent, ring);

                Intent intent = new Intent(appContext, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "Widget");
                intent.putExtra("to_feature", "battery_info");
                Bundle bundle = new Bundle();
                bundle.putString("widget_type", "EstimatedBattery");
                intent.putExtra("params", bundle);
                // NEW_TASK is needed because the activity starts from a widget, outside any
                // activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                views.setOnClickPendingIntent(R.id.v_root,
                        PendingIntent.getActivity(appContext, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, views);
                return;
            }
        }
    }
}
