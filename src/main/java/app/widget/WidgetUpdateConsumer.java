/*
 * For one provider class and its updater, finds every placed widget of that provider and runs the
 * updater once for each widget id. A provider with no placed widgets gets no calls. Keys must be
 * provider Class objects and values WidgetUpdater instances, or the casts throw.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.function.BiConsumer;

public final class WidgetUpdateConsumer implements BiConsumer
{
    public final AppWidgetManager appWidgetManager;
    public final Context context;
    
    public WidgetUpdateConsumer(final AppWidgetManager appWidgetManager, final Context context) {
        this.appWidgetManager = appWidgetManager;
        this.context = context;
    }
    
    @Override
    public final void accept(final Object key, final Object value) {
        final Class providerClass = (Class)key;
        final WidgetUpdaterRegistry.WidgetUpdater widgetUpdater = (WidgetUpdaterRegistry.WidgetUpdater)value;
        final Context c = this.context;
        final ComponentName componentName = new ComponentName(c, providerClass);
        final AppWidgetManager b = this.appWidgetManager;
        // getAppWidgetIds returns every widget id bound to this component, possibly none, so the
        // loop may not run at all.
        for (final int appWidgetId : b.getAppWidgetIds(componentName)) {
            widgetUpdater.updateWidget(appWidgetId, b, c);
        }
    }
}
