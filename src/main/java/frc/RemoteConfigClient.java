/*
 * Keeps three config caches: fetched values, activated values and defaults. Reads go through
 * valueHandler, which sees only the activated and default caches. fetch stores what fetchHandler
 * returns in the fetched cache, and activate copies that container across, so fetched values have
 * no effect until activate is called.
 */
package frc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c;

import configcache.ConfigCache;
import configcache.RegexConstants;

/**
 * The app's Firebase Remote Config client: values fetched from the server are kept apart until
 * activated; reads (valueHandler) see the activated values, then the defaults.
 */
public final class RemoteConfigClient {
    /** Fetches are served from the cache for 12 hours. */
    public static final long MINIMUM_FETCH_INTERVAL_SECONDS = 43200L;

    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final RegexConstants valueHandler = new RegexConstants(activatedCache, defaultsCache);
    public final c fetchHandler;

    public RemoteConfigClient(c fetchHandler) {
        this.fetchHandler = fetchHandler;
    }

    /** Fetches values from the server into the fetched set (not yet in use). */
    public Task<Void> fetch() {
        // The current fetched container is passed along with the fixed 12-hour interval; a
        // response without configs leaves the fetched cache unchanged, and the task still
        // completes with null.
        return fetchHandler.b(MINIMUM_FETCH_INTERVAL_SECONDS, Tasks.forResult(fetchedCache.getContainer()), null)
                .onSuccessTask(response -> {
                    if (response.fetchedConfigs != null) {
                        fetchedCache.put(response.fetchedConfigs);
                    }
                    return Tasks.forResult(null);
                });
    }

    /** Puts the fetched values in use; false when there are none newer than those in use. */
    public boolean activate() {
        b_2 fetched = fetchedCache.getContainer();
        if (fetched == null) {
            return false;
        }
        b_2 activated = activatedCache.getContainer();
        // With no activated container yet, the first fetched one is always taken; otherwise the
        // fetched container is taken only when its c comes after the activated one's c, so an
        // equal or earlier value keeps the current container.
        if (activated != null && !fetched.c.after(activated.c)) {
            return false;
        }
        activatedCache.put(fetched);
        return true;
    }
}
