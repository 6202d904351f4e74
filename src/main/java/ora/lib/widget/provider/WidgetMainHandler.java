/*
 * Gives every caller the same handler through HANDLER.get(). The thread behind it is started on
 * the first call, and all later posts run on that thread in order.
 */
package ora.lib.widget.provider;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.function.Supplier;

/**
 * The handler the widget updates run on: one background thread for all widgets, started on first
 * use, since an update waits for the battery icon to load and draws bitmaps.
 */
public final class WidgetMainHandler {
    public static final Supplier<Handler> HANDLER = new Supplier<Handler>() {
        private volatile Handler handler;

        @Override
        public Handler get() {
            // Double-checked: the volatile field lets later calls skip the lock, and the second
            // check inside the lock stops two first callers from starting two threads.
            if (handler == null) {
                synchronized (this) {
                    if (handler == null) {
                        HandlerThread thread = new HandlerThread("widget-update");
                        thread.start();
                        handler = new Handler(thread.getLooper());
                    }
                }
            }
            return handler;
        }
    };

    private WidgetMainHandler() {
    }
}
