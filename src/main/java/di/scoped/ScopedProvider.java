/*
 * Lazily computes a value from the wrapped provider under double-checked locking and then caches
 * it. The value field holds the UNINITIALIZED sentinel until the first computation, and later
 * reads see the volatile value without taking the lock.
 */
package di.scoped;

import provider.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> provider;
    public volatile Object value;

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // The value is read again inside the lock because another thread may have stored
                // it in the meantime.
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // A recursive call may already have stored a different value while the provider ran
                    if (value != UNINITIALIZED && value != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                                        + value + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Dropping the provider lets it be collected, since it is no longer needed
                    // once value is set.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
