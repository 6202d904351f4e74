/*
 * A callable that reports its constructed class and underlying constructor; its substitute returns
 * another ConstructorCopy.
 */
package app.metadata.descriptor;

import types.TypeSubstitutor;

public interface ConstructorCopy extends CallableDescriptor {
    ClassDescriptor getConstructedClass();

    ConstructorDescriptor getConstructor();

    boolean isPrimaryCopy();

    ConstructorCopy substitute(TypeSubstitutor substitutor);
}
