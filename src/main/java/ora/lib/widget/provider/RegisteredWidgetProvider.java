/*
 * Base provider for the app's widgets. Both the system's update calls and resizes end in onUpdate,
 * which finds the updater registered for the concrete subclass and has it rebuild each widget id
 * in turn.
 */
package ora.lib.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.WidgetUpdaterRegistry;

/**
 * App widget provider whose widgets' views are built by its updater in WidgetUpdaterRegistry
 * (looked up by the provider's class); a resized widget is built again.
 */
public abstract class RegisteredWidgetProvider extends AppWidgetProvider {

    /** The first widget of this kind is on the home screen: the widget screen tells the user. */
    @Override
    public void onEnabled(Context context) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new kr.WidgetEvent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The lookup uses the runtime subclass, so a provider with no registered updater gets no
        // views and its widgets stay as they were.
        WidgetUpdaterRegistry.WidgetUpdater updater = WidgetUpdaterRegistry.updatersByProvider.get(getClass());
        if (updater == null) {
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            updater.updateWidget(appWidgetId, appWidgetManager, context);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Only the resized widget is rebuilt, so its views can follow its new size.
        onUpdate(context, appWidgetManager, new int[]{appWidgetId});
    }
}
