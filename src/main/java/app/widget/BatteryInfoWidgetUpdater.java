/*
 * Refreshes one battery-info widget by posting a runnable, built from the widget manager, the
 * widget id and the context, to the shared widget main handler, instead of doing the work on the
 * caller's thread.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.WidgetMainHandler;

public final class BatteryInfoWidgetUpdater implements WidgetUpdaterRegistry.WidgetUpdater
{
    @Override
    public final void updateWidget(final int appWidgetId, final AppWidgetManager appWidgetManager, final Context context) {
        final int widgetType = BatteryInfoWidgetProvider.WIDGET_TYPE;
        WidgetMainHandler.HANDLER.get().post(new androidx.media3.exoplayer.drm.f_2(appWidgetManager, appWidgetId, context, 3));
    }
}
