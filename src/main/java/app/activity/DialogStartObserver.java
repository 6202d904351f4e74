/*
 * Watches the host owner's lifecycle and ignores every event except ON_START. On ON_START it runs
 * each queued DelayedShow runnable in insertion order on the lifecycle thread, then empties the
 * queue, so each postponed show runs once.
 */
package app.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogStartObserver implements LifecycleEventObserver {
    public final DialogHostDelegate host;

    public DialogStartObserver(DialogHostDelegate host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        DialogHostDelegate host = this.host;
        if (event != androidx.lifecycle.Lifecycle.Event.ON_START) {
            return;
        }

        // Run the dialog shows that were postponed while the state was saved
        ArrayList delayedShows = host.delayedShows;
        if (delayedShows.size() > 0) {
            Iterator iterator = delayedShows.iterator();
            while (iterator.hasNext()) {
                DialogHostDelegate.DelayedShow task = (DialogHostDelegate.DelayedShow) iterator.next();
                DialogHostDelegate.logger.debug("--> onStart, delayRunnable run, tag: " + task.tag);
                task.runnable.run();
            }
            // The list is cleared only after the loop finishes, so the size logged below is always
            // 0 whenever shows were run.
            delayedShows.clear();
        }

        DialogHostDelegate.logger.debug("onStart, StateSaved: " + host.fragmentManager.isStateSaved() + ", mDelayUntilResumeRunnableList size:" + delayedShows.size() + ", Owner:" + host.lifecycleOwner.getClass().getSimpleName() + ", activity:" + host.activity.getClass().getSimpleName());
    }
}
