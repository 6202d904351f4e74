/*
 * One Handler on the main looper, made when the class loads; any work posted to it runs on the
 * main thread.
 */
package t9;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread from the app lock monitor's worker threads.
 */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
