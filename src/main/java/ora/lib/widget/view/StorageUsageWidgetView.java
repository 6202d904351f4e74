/*
 * Holds the widget's outer layout, whose image is shown, and a detached content layout that is
 * only drawn into that image. Its static size formatters are shared with the storage widget
 * provider.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import clean.master.antivirus.battery.ora.R;

/**
 * In-app preview of the storage usage widget. Like the widget itself it shows a picture of its
 * content (usage text and bar), which the screen draws once the image has its size.
 */
public class StorageUsageWidgetView extends FrameLayout {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public final ImageView imageView;
    public final View contentView;
    public final TextView textView;

    public StorageUsageWidgetView(Context context) {
        this(context, null);
    }

    public StorageUsageWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.keep_widget_storage_usage, this, true);
        imageView = findViewById(R.id.iv_storage_usage);
        // Inflated with no parent and not attached, so this view is never on screen itself.
        contentView = inflater.inflate(R.layout.keep_widget_storage_usage_content, null, false);
        textView = contentView.findViewById(R.id.tv_storage_usage);
    }

    /**
     * A byte count split into its number and its unit, e.g. ("12.3", "GB").
     */
    public static Pair<String, String> formatSizeParts(long bytes) {
        // Negative counts become 0. The value is divided by 1024 until it is below 1024 or reaches
        // TB, e.g. 1536 gives ("1.5", "KB") and 500 gives ("500", "B"); sizes beyond TB stay in
        // TB.
        double value = Math.max(0L, bytes);
        int unit = 0;
        while (value >= 1024d && unit < UNITS.length - 1) {
            value /= 1024d;
            unit++;
        }
        // Bytes print as whole numbers and larger units with one decimal in the default locale, so
        // the separator can be a comma.
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.getDefault(), "%.1f", value);
        return new Pair<>(number, UNITS[unit]);
    }

    public static String formatSize(long bytes) {
        Pair<String, String> parts = formatSizeParts(bytes);
        return parts.first + parts.second;
    }
}
