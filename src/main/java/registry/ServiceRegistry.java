/*
 * Fluent registry: register links a service class to a handler and returns the self type for
 * chaining.
 */
package registry;

import androidx.annotation.NonNull;

import handlers.TypeHandler;

public interface ServiceRegistry<T extends ServiceRegistry<T>> {
    @NonNull
    <U> T register(@NonNull Class<U> serviceType, @NonNull TypeHandler<? super U> block);
}
