/*
 * A CachedValue over a NoArgFunction in a CachedValueStore. value is fixed to UnitValue.INSTANCE
 * at construction, and onRecursion wraps it with false whatever firstTime is.
 */
package app.rx.function;

import lambdas.NoArgFunction;

import values.UnitValue;

public final class ObjectTask extends CachedValueStore.CachedValue<Object> {
    public final Object value;

    public ObjectTask(CachedValueStore store, NoArgFunction computation) {
        super(store, computation);
        this.value = UnitValue.INSTANCE;
    }

    // On recursive access, hand back the fixed fallback value.
    @Override
    public final CachedValueStore.RecursionResult<Object> onRecursion(boolean firstTime) {
        return new CachedValueStore.RecursionResult<>(this.value, false);
    }
}
