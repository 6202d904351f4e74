/*
 * Adds a type constructor and a default SimpleType to a member descriptor, and narrows getOriginal
 * to ClassifierDescriptor.
 */
package app.metadata.descriptor;

import types.SimpleType;
import types.TypeConstructor;

public interface ClassifierDescriptor extends MemberDescriptor {
    ClassifierDescriptor getOriginal();

    TypeConstructor getTypeConstructor();

    SimpleType getDefaultType();
}
