package tasks;

import android.widget.Toast;

import app.antivirus.VirusScanner;

/**
 * Runnable(target, id) posted to a handler; id picks the task.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int id;

    public TaskRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 12: {
                // Developer option "toast when the scan server fails": the full scan's cloud step
                // failed.
                VirusScanner scanner = (VirusScanner) target;
                Toast.makeText(scanner.context, "Full scan: scan server error", Toast.LENGTH_LONG).show();
                return;
            }
            default:
                return;
        }
    }
}
