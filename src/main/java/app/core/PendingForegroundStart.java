/*
 * Callback stored in ForegroundServiceStarter.pendingStarts under a start token. When the started
 * service reports the token, onSucceeded binds to the service with a ForegroundServiceConnection.
 * That connection decides whether the foreground start may go ahead and reports the final answer
 * to the caller's StartResultCallback. onFailed passes failure straight through to that callback.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public final class PendingForegroundStart implements ForegroundServiceStarter.ForegroundServiceConnection.StartCallback {
    public final ForegroundServiceStarter.StartResultCallback callback;
    public final boolean foreground;
    public final Intent intent;
    public final ForegroundServiceStarter starter;

    public PendingForegroundStart(Intent intent, ForegroundServiceStarter.StartResultCallback startResultCallback, ForegroundServiceStarter foregroundServiceStarter, boolean foreground) {
        this.starter = foregroundServiceStarter;
        this.intent = intent;
        this.foreground = foreground;
        this.callback = startResultCallback;
    }

    @Override // app.core.ForegroundServiceStarter.ForegroundServiceConnection.StartCallback
    public final void onSucceeded() {
        // Removing the token first means that the startForegroundService call made with this same
        // intent after binding reaches TaskRunnable case 0 without a token, so no pending entry is
        // looked up again.
        this.intent.removeExtra("fgs:start_token");
        ForegroundServiceStarter.LOG.debug("==> doStartForegroundService, enter bind service action");
        try {
            Context context = this.starter.context;
            Intent intent = this.intent;
            // Flag 1 is Context.BIND_AUTO_CREATE; the inner callback maps the connection's outcome
            // onto a single boolean.
            context.bindService(intent, new ForegroundServiceStarter.ForegroundServiceConnection(context, intent, this.foreground, new ForegroundServiceStarter.ForegroundServiceConnection.StartCallback() {
                @Override // app.core.ForegroundServiceStarter.ForegroundServiceConnection.StartCallback
                public final void onFailed() {
                    PendingForegroundStart.this.callback.onResult(false);
                }

                @Override // app.core.ForegroundServiceStarter.ForegroundServiceConnection.StartCallback
                public final void onSucceeded() {
                    PendingForegroundStart.this.callback.onResult(true);
                }
            }), 1);
        } catch (Exception e) {
            // If bindService itself throws, the caller gets false and no connection is left
            // waiting.
            ForegroundServiceStarter.LOG.error(null, e);
            this.callback.onResult(false);
        }
    }

    @Override // app.core.ForegroundServiceStarter.ForegroundServiceConnection.StartCallback
    public final void onFailed() {
        this.callback.onResult(false);
    }
}
