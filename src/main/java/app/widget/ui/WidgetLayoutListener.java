/*
 * Runs after the widget screen's layout pass to render the storage usage widget. It fills the
 * content view's progress bar with the used storage percentage and sizes that view to the image
 * view. It snapshots the view into the image view through the drawing cache and writes a
 * used/total label. Finally it posts a DispatchRunnable to the activity's handler.
 */
package app.widget.ui;

import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import dispatch.DispatchRunnable;

import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.view.StorageUsageWidgetView;
import ora.lib.widget.view.WidgetHorizontalProgressBar;

import storage.StorageUtils;

import util.SpanBuilder;

public final class WidgetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WidgetFunctionActivity activity;

    public WidgetLayoutListener(WidgetFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        WidgetFunctionActivity activity = this.activity;
        // Removes itself from the observer straight away, so later layout passes do not repeat the
        // rendering.
        activity.estimatedBatteryWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        StorageUsageWidgetView deviceStorageUsageEntry = activity.storageUsageWidget;

        ((WidgetHorizontalProgressBar) deviceStorageUsageEntry.contentView.findViewById(R.id.progressBar)).update(
                StorageUtils.getUsedPercent(),
                ContextCompat.getDrawable(deviceStorageUsageEntry.getContext(), R.drawable.widget_progress_bar_red),
                ContextCompat.getDrawable(deviceStorageUsageEntry.getContext(), R.drawable.widget_progress_bar_orange),
                ContextCompat.getDrawable(deviceStorageUsageEntry.getContext(), R.drawable.keep_widget_progress_bar_green));

        // These measured sizes are only known after layout, which is why this work waits for
        // onGlobalLayout.
        int width = deviceStorageUsageEntry.imageView.getMeasuredWidth();
        int height = deviceStorageUsageEntry.imageView.getMeasuredHeight();
        // The content view is measured and laid out by hand at exactly the image view's size, so
        // the drawing cache bitmap matches the image view.
        deviceStorageUsageEntry.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        deviceStorageUsageEntry.contentView.layout(
                0, 0,
                deviceStorageUsageEntry.contentView.getMeasuredWidth(),
                deviceStorageUsageEntry.contentView.getMeasuredHeight());

        deviceStorageUsageEntry.contentView.buildDrawingCache();
        // Used space is total minus available; e.g. 128 GB total with 40 GB free gives 88 GB. The
        // two returned parts are joined with no separator.
        Pair result = StorageUsageWidgetView.formatSizeParts(StorageUtils.getTotalSize() - StorageUtils.getAvailableSize());
        String usedSizeString = (String) result.first + (String) result.second;
        String totalSizeString = StorageUsageWidgetView.formatSize(StorageUtils.getTotalSize());
        SpanBuilder textBuilder = SpanBuilder.of(deviceStorageUsageEntry.textView);
        // The used size is appended with size 16, bold and the main text color; "/total" is
        // appended with size 12 in gray; build() writes the result to the text view.
        textBuilder.append(usedSizeString);
        textBuilder.setSize(16);
        textBuilder.bold = true;
        textBuilder.foregroundColor = ContextCompat.getColor(deviceStorageUsageEntry.getContext(), R.color.widget_text_main);
        textBuilder.append("/" + totalSizeString);
        textBuilder.setSize(12);
        textBuilder.foregroundColor = Color.parseColor("#76767A");
        textBuilder.build();
        deviceStorageUsageEntry.imageView.setImageBitmap(deviceStorageUsageEntry.contentView.getDrawingCache());

        activity.handler.post(new DispatchRunnable(this, 17));
    }
}
