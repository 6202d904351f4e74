/*
 * Runs a deferred task picked by id from four untyped arguments captured when it was posted. Only
 * id 5 does anything; any other id makes run a no-op. For id 5 the arguments are cast back to the
 * starter, token, intent and callback. The starter's pending-start map decides the outcome:
 * whoever removes the token first owns the result, so this timeout reports failure only if the
 * service has not already claimed the token.
 */
package androidx.media3.exoplayer.source;

import android.content.Intent;

import app.core.ForegroundServiceStarter;

/**
 * Runnable posted with four values, chosen by id. Id 5: the foreground-service start timeout of
 * ForegroundServiceStarter (target = the starter, arg1 = the start token, arg2 = the intent, arg3 =
 * the result callback): a start whose service has not reported its token by now is given up and
 * reported as failed.
 */
public final class n_2 implements Runnable {
    /**
     * The arguments are untyped so one class can serve every id; run casts them to the types its
     * id expects, and a wrong pairing fails with ClassCastException only when run executes.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int id;

    public n_2(Object target, Object arg1, Object arg2, Object arg3, int id) {
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.id = id;
    }

    @Override
    public final void run() {
        if (id == 5) {
            ForegroundServiceStarter starter = (ForegroundServiceStarter) target;
            String token = (String) arg1;
            Intent intent = (Intent) arg2;
            ForegroundServiceStarter.StartResultCallback callback = (ForegroundServiceStarter.StartResultCallback) arg3;
            // The service removes the token when it starts; a token still here means it never did.
            if (starter.pendingStarts.remove(token) != null) {
                ForegroundServiceStarter.LOG.debug("==> doStartForegroundService, timeout, component: " + intent.getComponent());
                // The token extra is stripped from the intent before the callback hears of the
                // failure.
                intent.removeExtra("fgs:start_token");
                // Failure is reported at most once per token: a second run with the same token
                // finds nothing in the map and stays silent.
                callback.onResult(false);
            }
        }
    }
}
