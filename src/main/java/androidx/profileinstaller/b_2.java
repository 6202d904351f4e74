/*
 * Runnable that defers one of two context-based jobs, picked by the integer given at construction:
 * 0 calls ProfileInstallerInitializer.b, and any other value refreshes widgets.
 */
package androidx.profileinstaller;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.Map;

import app.widget.WidgetUpdateConsumer;
import app.widget.WidgetUpdaterRegistry;

public final class b_2 implements Runnable {
    public final int a;
    public final Context b;

    public b_2(Context context, int i) {
        this.a = i;
        this.b = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Context context = this.b;
        switch (i) {
            case 0:
                ProfileInstallerInitializer.b(context);
                return;
            default:
                Map map = WidgetUpdaterRegistry.updatersByProvider;
                // One AppWidgetManager is fetched per run and shared by the consumer across every
                // registered provider entry.
                WidgetUpdaterRegistry.updatersByProvider.forEach(new WidgetUpdateConsumer(AppWidgetManager.getInstance(context), context));
                return;
        }
    }
}
