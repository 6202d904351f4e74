/*
 * Turns a two-argument function into a one-argument one by fixing its first argument: binding 3 to
 * an add function makes apply(4) return add(3, 4).
 */
package util;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundFunction implements Function {

    public final BiFunction function;
    public final Object firstArgument;

    public BoundFunction(Object obj, BiFunction biFunction) {
        this.function = biFunction;
        this.firstArgument = obj;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.apply(this.firstArgument, obj);
    }
}
