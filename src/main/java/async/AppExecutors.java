/*
 * Keeps one process-wide holder of a main-looper Handler and a cached thread pool, built lazily by
 * the first getInstance call and shared with every later caller; once it exists, the Application
 * passed to later calls is ignored.
 */
package async;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application-wide singleton holding a main-thread handler and a cached thread pool.
 */
public final class AppExecutors {
    public static volatile AppExecutors INSTANCE;

    public boolean initialized = false;
    public final Context appContext;
    public final ExecutorService executor;
    public final Handler mainHandler;

    public AppExecutors(Application application) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newCachedThreadPool();
        this.appContext = application.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked first read see a fully built
     * object, and the second null check inside the lock stops two racing threads from each
     * building one.
     */
    public static AppExecutors getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppExecutors.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppExecutors(application);
                }
            }
        }
        return INSTANCE;
    }
}
