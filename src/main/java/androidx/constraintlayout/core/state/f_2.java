package androidx.constraintlayout.core.state;

import app.core.ForegroundServiceStarter;
import app.toolbar2.AppContextHolder;

/**
 * Service-start results picked by kind. 25: the toolbar service start asked for by
 * AppContextHolder.startToolbarServiceWithPriorityIfNeeded, logged.
 */
public final class f_2 implements ForegroundServiceStarter.StartResultCallback {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean success) {
        switch (kind) {
            case 25:
            default:
                AppContextHolder.logger.info("startToolbarServiceWithPriorityIfNeeded, success: " + success);
        }
    }
}
