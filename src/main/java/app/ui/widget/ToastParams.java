/*
 * Mutable holder for the context and vertical offset that LockToastRunnable reads when it runs.
 */
package app.ui.widget;

import android.content.Context;

public final class ToastParams {
    public Context context;
    public int yOffset;
}
