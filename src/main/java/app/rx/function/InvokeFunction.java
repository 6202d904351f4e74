/*
 * Runs the computation held by a CachedValueStore.KeyedComputation argument and returns its
 * result.
 */
package app.rx.function;

import lambdas.OneArgFunction;

public final class InvokeFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return ((CachedValueStore.KeyedComputation) obj).computation.invoke();
    }
}
