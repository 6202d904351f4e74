/*
 * A Runnable that holds a kind, a target and a value. run handles every kind, 8 or any other, in
 * the same way: it casts target to PrepareScanJunkActivity and value to JunkScanner and calls
 * setItem.
 */
package deferred;

import app.prebuilt.JunkScanner;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;

/**
 * An action queued while its screen was paused; kind 8 shows the junk pre-scan result
 * (PrepareScanJunkActivity.setItem) once the prepare screen is back.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DeferredTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // A target or value of any other type throws ClassCastException when run executes.
        switch (kind) {
            case 8:
            default:
                ((PrepareScanJunkActivity) target).setItem((JunkScanner) value);
                break;
        }
    }
}
