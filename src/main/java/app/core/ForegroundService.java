/*
 * Base service whose bind and start entry points each post a type-0 TaskRunnable with the received
 * intent to the main looper, which releases the matching pending start in
 * ForegroundServiceStarter; subclasses provide only the binder that onBind returns.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ora.lib.toolbar.service.ToolbarService;

public abstract class ForegroundService extends Service {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final IBinder onBind(Intent intent) {
        mainHandler.post(new TaskRunnable(0, this, intent));
        return createBinder();
    }

    @NonNull
    public abstract ToolbarService.ToolbarBinder createBinder();

    public static abstract class ForegroundBinder extends Binder {
        public abstract ToolbarService getService();
    }

    @CallSuper
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The token is handled in a posted task rather than inline, so it runs after
        // onStartCommand has returned.
        mainHandler.post(new TaskRunnable(0,this, intent));
        return super.onStartCommand(intent, flags, startId);
    }
}
