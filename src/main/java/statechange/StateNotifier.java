/*
 * A process-wide singleton that observes the process lifecycle and forwards its start and stop
 * events to every registered listener. getInstance creates it once with double-checked locking,
 * and the constructor registers it as an observer, either directly on the main thread or through a
 * posted task. From then on onStart and onStop each call every listener on the list, in list
 * order.
 */
package statechange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

/**
 * Tells its listeners when the app comes to the foreground (onStart) and goes to the background
 * (onStop), from the process lifecycle.
 */
public final class StateNotifier implements DefaultLifecycleObserver {

    public interface Listener {
        void onStart();

        void onStop();
    }

    /**
     * volatile, so a thread that sees a non-null instance also sees its fully built fields.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile StateNotifier instance;

    public final Context context;
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /**
     * Only the first caller's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static StateNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (StateNotifier.class) {
                if (instance == null) {
                    instance = new StateNotifier(context);
                }
            }
        }
        return instance;
    }

    public StateNotifier(Context context) {
        // The application context is kept so that the static instance does not hold an activity or
        // another short-lived context.
        this.context = context.getApplicationContext();
        // The process lifecycle may only be observed from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } else {
            // When built off the main thread, events reach the listeners only after this posted
            // registration has run.
            new Handler(Looper.getMainLooper()).post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(this));
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStop();
        }
    }
}
