/*
 * Keeps one process-wide holder built from the application context, and starts the toolbar
 * foreground service when the toolbar flag is on. getInstance uses double-checked locking on a
 * volatile field, so only the first caller's context is used and later arguments are ignored.
 * enable() stores the flag before calling the start method, whose first step checks that flag.
 */
package app.toolbar2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.state.f_2;

import app.core.ForegroundServiceStarter;

import logging.Logger2;

import ora.lib.toolbar.service.ToolbarService;

public final class AppContextHolder {

    public static final Logger2 logger = Logger2.forClass(AppContextHolder.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile AppContextHolder instance;
    public final Context context;
    public final Handler mainHandler;

    public AppContextHolder(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Only the application context is kept, so the static instance never holds on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder(context);
                }
            }
        }
        return instance;
    }

    public final void startToolbarServiceWithPriorityIfNeeded() {
        logger.info("==> startToolbarServiceWithPriorityIfNeeded");
        // When the toolbar is off, the method returns before building any Intent, so nothing is
        // started.
        if (!ToolbarPreferences.isToolbarEnabled(this.context)) {
            logger.info("Toolbar is not enabled, no need to start service");
            return;
        }

        Intent intent = new Intent(this.context, ToolbarService.class);
        ForegroundServiceStarter.getInstance(  this.context).startServiceInternal(intent, true, true, new f_2(25));
    }

    /**
     * Turns the toolbar on: stores the user's choice in the "toolbar" preferences (the same key
     * turning it off clears) and starts the toolbar service.
     */
    public final void enable() {
        this.context.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_toolbar_enabled", true).apply();
        startToolbarServiceWithPriorityIfNeeded();
    }
}
