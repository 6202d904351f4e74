/*
 * Runs a small piece of work posted to a handler for a target object, picking the work by id. Only
 * id 6 does anything: it calls the speed tester listener's onStart. Every other id returns
 * silently.
 */
package tasks;

import app.speedtest.NetworkSpeedTester;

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
            case 6: {
                // The speed test's trace lookup failed for good: its listener's onStart is the
                // "location unknown" path (the screen shows "unknown" for IP and country).
                NetworkSpeedTester tester = (NetworkSpeedTester) target;
                // The tester may have no listener attached, and then nothing happens.
                if (tester.listener != null) {
                    tester.listener.onStart();
                }
                return;
            }
            default:
                // Unknown ids are ignored, not rejected.
                return;
        }
    }
}
