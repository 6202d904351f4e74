/*
 * A runnable whose work depends on kind; only kind 9 does anything, removing every locked app from
 * the lock DAO one package at a time.
 */
package tasks;

import android.content.Context;

import lockcore.AppLockManager;
import dao.LockedAppDao;

/**
 * Background work on a context, chosen by kind. 9: the app lock developer reset, second half: every
 * locked app is removed from the lock list.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            LockedAppDao dao = AppLockManager.getInstance(context).lockedAppDao;
            // The names are read once before any deletion, and each one is removed with its own
            // delete call.
            for (String packageName : dao.getLockedPackageNames()) {
                dao.delete(packageName);
            }
        }
    }
}
