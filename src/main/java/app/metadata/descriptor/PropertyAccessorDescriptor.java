/*
 * An accessor descriptor that exposes its backing and delegate fields, its corresponding property,
 * its module and an accessor list. Both getOriginal and substitute return
 * PropertyAccessorDescriptor.
 */
package app.metadata.descriptor;

import java.util.ArrayList;

import impl.ModuleImpl;
import types.TypeSubstitutor;

public interface PropertyAccessorDescriptor extends MemberCallable, VariableWithAccessors {
    BackingField getBackingField();

    FieldDescriptor getCorrespondingProperty();

    ModuleImpl getModule();

    PropertyAccessorDescriptor getOriginal();

    ArrayList getAccessors();

    PropertyAccessorDescriptor substitute(TypeSubstitutor substitutor);

    BackingField getDelegateField();
}
