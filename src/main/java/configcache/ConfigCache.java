/*
 * Both methods are synchronized on the instance, so a container put on one thread is seen by
 * readers on others. put replaces the held container and does not merge with it.
 */
package configcache;

import com.google.firebase.remoteconfig.internal.b_2;

/**
 * One set of remote config values held in memory (fetched, activated or defaults).
 */
public final class ConfigCache {
    private b_2 container;

    /** The values held, or null when there are none yet. */
    public synchronized b_2 getContainer() {
        return container;
    }

    public synchronized void put(b_2 container) {
        this.container = container;
    }
}
