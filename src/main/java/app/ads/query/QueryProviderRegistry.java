/*
 * Process-wide map of providers keyed by name, created lazily with double-checked locking.
 */
package app.ads.query;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The query providers by name, registered when the remote config is ready. The daily report adds
 * each provider's key-value pairs to its event.
 */
public final class QueryProviderRegistry {
    /**
     * Volatile, so a thread outside the lock never sees a partly built registry.
     */
    public static volatile QueryProviderRegistry instance;

    /**
     * A concurrent map lets providers be registered and read from different threads; it rejects
     * null names and null providers.
     */
    public final Map<String, AdQueryProvider> providers = new ConcurrentHashMap<>();

    public static QueryProviderRegistry getInstance() {
        if (instance == null) {
            synchronized (QueryProviderRegistry.class) {
                if (instance == null) {
                    instance = new QueryProviderRegistry();
                }
            }
        }
        return instance;
    }
}
