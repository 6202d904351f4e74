/*
 * Refreshes one battery-current widget by posting a runnable, built from the context, the widget
 * manager and the widget id, to the shared widget main handler, so the work runs there instead of
 * on the caller's thread.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.applovin.exoplayer2.d.a0_2;

import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.WidgetMainHandler;

public final class BatteryCurrentWidgetUpdater implements WidgetUpdaterRegistry.WidgetUpdater
{
    @Override
    public final void updateWidget(final int appWidgetId, final AppWidgetManager appWidgetManager, final Context context) {
        final int widgetType = BatteryCurrentWidgetProvider.WIDGET_TYPE;
        WidgetMainHandler.HANDLER.get().post(new a0_2(context, appWidgetManager, appWidgetId, 4));
    }
}
