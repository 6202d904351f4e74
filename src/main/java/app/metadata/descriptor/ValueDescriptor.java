/*
 * A function descriptor that also reports a KotlinType through getType.
 */
package app.metadata.descriptor;

import types.KotlinType;

public interface ValueDescriptor extends FunctionDescriptor {
    KotlinType getType();
}
