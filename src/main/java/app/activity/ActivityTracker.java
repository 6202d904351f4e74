/*
 * Lazily creates one shared tracker whose set holds the live ThinkActivity instances, which add
 * themselves in onCreate and remove themselves in onDestroy.
 */
package app.activity;

import java.util.HashSet;

public final class ActivityTracker {
    public static ActivityTracker instance;
    /**
     * Initial capacity of 4; as a HashSet, an activity added twice is stored once.
     */
    public final HashSet<ThinkActivity> activities = new HashSet<>(4);

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }


        return instance;
    }
}
