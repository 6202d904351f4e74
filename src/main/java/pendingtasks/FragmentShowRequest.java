/*
 * Keeps deferred UI actions in a public list; runPending snapshots and empties it before running
 * them in order.
 */
package pendingtasks;

import java.util.ArrayList;

/**
 * Queue of UI actions (fragments, ads) a screen could not show while it was paused; the screen
 * runs them when it resumes.
 */
public final class FragmentShowRequest {

    /** One queued action and the value it was queued with. */
    public static final class Entry {
        public Runnable action;
        public Object extra;
    }

    public final ArrayList<Entry> entries = new ArrayList<>();

    /** Runs the queued actions in order and empties the queue. */
    public void runPending() {
        if (entries.isEmpty()) {
            return;
        }
        // Snapshot first: an action that queues another entry adds it to the emptied list, where
        // it waits for the next call.
        ArrayList<Entry> pending = new ArrayList<>(entries);
        entries.clear();
        for (Entry entry : pending) {
            if (entry.action != null) {
                entry.action.run();
            }
        }
    }
}
