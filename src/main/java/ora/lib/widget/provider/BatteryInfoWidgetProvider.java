/*
 * Records the battery info widget's reported minimum width in a static field, then lets the shared
 * base rebuild the resized widget.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

/**
 * App widget provider; the widget's views are built by its updater in WidgetUpdaterRegistry.
 */
public class BatteryInfoWidgetProvider extends RegisteredWidgetProvider {
    public static final int WIDGET_TYPE = 1;
    /** The minimum width (dp) of the last resized battery info widget. */
    public static int widgetWidth;

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // The width is stored before super, which rebuilds the widget through onUpdate, so the new
        // value is in place when the widget is drawn. With several widgets, only the width of the
        // last one resized is kept.
        widgetWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }
}
