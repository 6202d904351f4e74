/*
 * A value descriptor with a compile-time initializer and const, delegated and lateinit flags.
 */
package app.metadata.descriptor;

import constants.ConstantValue;

public interface PropertyDescriptor extends ValueDescriptor {
    ConstantValue<?> getCompileTimeInitializer();

    boolean isConst();

    boolean isDelegated();

    boolean isLateInit();
}
