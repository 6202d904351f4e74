/*
 * Maps each of four widget provider classes to the updater that refreshes its widgets, and lets
 * callers ask for a refresh by posting work to the shared widget handler. The map is built once
 * when the class loads and wrapped as unmodifiable, so supported widgets change only by editing
 * the static block.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.permission2.DispatchRunnable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import ora.lib.widget.provider.StorageUsageWidgetProvider;
import ora.lib.widget.provider.WidgetMainHandler;

public final class WidgetUpdaterRegistry
{
    /**
     * Read-only: put on it throws UnsupportedOperationException, and a provider missing from it
     * has no updater.
     */
    public static final Map<Class<? extends AppWidgetProvider>, WidgetUpdater> updatersByProvider;
    
    static {
        final HashMap<Class<? extends AppWidgetProvider>, WidgetUpdater> m = new HashMap<Class<? extends AppWidgetProvider>, WidgetUpdater>();
        m.put(StorageUsageWidgetProvider.class, new StorageUsageWidgetUpdater());
        m.put(BatteryInfoWidgetProvider.class, new BatteryInfoWidgetUpdater());
        m.put(BatteryCurrentWidgetProvider.class, new BatteryCurrentWidgetUpdater());
        m.put(EstimatedBatteryWidgetProvider.class, new EstimatedBatteryWidgetUpdater());
        updatersByProvider = Collections.unmodifiableMap(m);
    }
    
    public static void requestUpdate(final Context context, final Class<? extends AppWidgetProvider> providerClass) {
        // The posted task carries only the provider class and the context; the refresh runs later
        // on the widget handler's thread, not inside this call.
        WidgetMainHandler.HANDLER.get().post(new DispatchRunnable(11, providerClass, context));
    }
    
    /**
     * Each implementation refreshes a single widget id; WidgetUpdateConsumer calls it once per
     * placed widget.
     */
    public interface WidgetUpdater
    {
        void updateWidget(final int appWidgetId, final AppWidgetManager appWidgetManager, final Context context);
    }
}
