/*
 * A holder for the Callback interface; the private constructor keeps it from being instantiated.
 */
package task;

/**
 * Names the callback of the app manager's per-app tasks.
 */
public final class AppTask {
    private AppTask() {
    }

    public interface Callback {
        void onStart();

        void onCancel();
    }
}
