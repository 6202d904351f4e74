/*
 * One process-wide ConcurrentHashMap, so the thread computing sizes and the threads reading them
 * need no locking. A later putSize replaces the earlier size.
 */
package usage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Sizes of installed apps in bytes, keyed by package name, as the app manager last computed them.
 * A package with no known size answers -2.
 */
public final class AppSizeCache {
    private static final AppSizeCache INSTANCE = new AppSizeCache();

    private final ConcurrentHashMap<String, Long> sizes = new ConcurrentHashMap<>();

    public static AppSizeCache getInstance() {
        return INSTANCE;
    }

    public long getSize(String packageName) {
        Long size = packageName == null ? null : sizes.get(packageName);
        // The -2 keeps "unknown" apart from a real size of 0.
        return size == null ? -2L : size;
    }

    public void putSize(String packageName, long size) {
        sizes.put(packageName, size);
    }
}
