/*
 * Builds the storage usage widget's views. It reads the internal storage totals, fills a detached
 * copy of the content layout with the usage bar and text, lays it out at the widget's size and
 * draws it into a bitmap. That picture goes to the launcher in RemoteViews together with a tap
 * intent. Drawing to a bitmap lets the custom progress bar appear, since RemoteViews carries only
 * a fixed set of standard views.
 */
package ora.lib.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Random;

import app.core.DensityUtils;
import clean.master.antivirus.battery.ora.R;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.view.StorageUsageWidgetView;
import ora.lib.widget.view.WidgetHorizontalProgressBar;
import util.SpanBuilder;

/**
 * The storage usage widget: used and total internal storage with a usage bar, drawn into a
 * picture; a tap opens junk clean.
 */
public class StorageUsageWidgetProvider extends RegisteredWidgetProvider {
    public static final int WIDGET_TYPE = 0;

    /**
     * Rebuilds one widget from scratch on every call; nothing is kept between calls.
     */
    public static void updateAppWidget(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        Context appContext = context.getApplicationContext();
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long totalBytes = statFs.getTotalBytes();
        long usedBytes = totalBytes - statFs.getAvailableBytes();
        // Used share in percent: e.g. 128 GB total with 32 GB free gives 96 GB used and 75 %,
        // which the bar shows in orange. A zero total reports 0 instead of dividing by zero.
        float percent = totalBytes > 0 ? usedBytes * 100f / totalBytes : 0f;

        // Inflated without a parent, because it is only drawn into a bitmap and never shown
        // itself.
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.keep_widget_storage_usage_content, null, false);
        ((WidgetHorizontalProgressBar) contentView.findViewById(R.id.progressBar)).update(percent,
                ContextCompat.getDrawable(appContext, R.drawable.widget_progress_bar_red),
                ContextCompat.getDrawable(appContext, R.drawable.widget_progress_bar_orange),
                ContextCompat.getDrawable(appContext, R.drawable.keep_widget_progress_bar_green));
        Pair<String, String> used = StorageUsageWidgetView.formatSizeParts(usedBytes);
        SpanBuilder text = SpanBuilder.of((TextView) contentView.findViewById(R.id.tv_storage_usage));
        // The used amount comes first, followed by its own size, weight and colour, then "/" and
        // the total with theirs, e.g. "96.0GB/128.0GB".
        text.append(used.first + used.second);
        text.setSize(16);
        text.bold = true;
        text.foregroundColor = ContextCompat.getColor(appContext, R.color.widget_text_main);
        text.append("/" + StorageUsageWidgetView.formatSize(totalBytes));
        text.setSize(12);
        text.foregroundColor = Color.parseColor("#76767A");
        text.build();

        // The widget's size in dp as the launcher reports it; 0 before the first layout.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int widthDp = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) : 0;
        int heightDp = options != null ? options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) : 0;
        // Each side is 16 dp smaller than the reported size. Without options, the defaults of 234
        // x 64 dp equal that rule applied to a 250 x 80 dp widget.
        int width = DensityUtils.dpToPx(widthDp > 0 ? widthDp - 16 : 234);
        int height = DensityUtils.dpToPx(heightDp > 0 ? heightDp - 16 : 64);
        // Measured EXACTLY and laid out by hand because the view has no parent or window; without
        // both it would draw at zero size.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        contentView.draw(new Canvas(bitmap));

        RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.keep_widget_storage_usage);
        views.setImageViewBitmap(R.id.iv_storage_usage, bitmap);
        Intent intent = new Intent(appContext, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "junk_clean");
        Bundle params = new Bundle();
        params.putString("widget_type", "StorageUsage");
        intent.putExtra("params", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code keeps this PendingIntent from matching an earlier one with an
        // equal intent, and FLAG_IMMUTABLE stops the holder from altering it.
        views.setOnClickPendingIntent(R.id.v_root, PendingIntent.getActivity(appContext, new Random().nextInt(),
                intent, PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
