/*
 * Caches the first value a supplier produces, computing it once under a lock with double-checked
 * locking.
 */
package util;

import java.util.function.Supplier;

import provider.ValueSupplier;

public final class LazySupplier<T> implements Supplier<T> {

    public final Supplier<T> supplier;
    /**
     * Volatile and written after value, so a thread that sees true also sees the value. A null
     * result is cached too, and if the supplier throws, the flag stays false and the next get
     * retries.
     */
    public volatile boolean initialized = false;
    public T value;

    public LazySupplier(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final T get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    this.value = this.supplier.get();
                    this.initialized = true;
                }
            }
        }
        return this.value;
    }

}
