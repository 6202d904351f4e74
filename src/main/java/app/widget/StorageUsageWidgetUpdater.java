/*
 * Refreshes one storage-usage widget by calling the provider's static update directly on the
 * calling thread, whereas the battery updaters post their work to a handler.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import ora.lib.widget.provider.StorageUsageWidgetProvider;

public final class StorageUsageWidgetUpdater implements WidgetUpdaterRegistry.WidgetUpdater
{
    @Override
    public final void updateWidget(final int appWidgetId, final AppWidgetManager appWidgetManager, final Context context) {
        StorageUsageWidgetProvider.updateAppWidget(appWidgetId, appWidgetManager, context);
    }
}
