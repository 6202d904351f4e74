/*
 * Describes a class as a container that is also a ConstructorDescriptor. It exposes the class
 * kind, flags such as data, inline, fun and companion, its constructors, its sealed hierarchy and
 * several member scopes. Only getMemberScope takes a TypeSubstitution; the unsubstituted, static
 * and inner-classes scopes take no arguments. Several inherited methods are redeclared here, and
 * getOriginal narrows its return type to ClassDescriptor.
 */
package app.metadata.descriptor;

import java.util.Collection;
import java.util.List;

import scopes.MemberScope;
import types.SimpleType;
import types.TypeSubstitution;

public interface ClassDescriptor extends ContainerDescriptor, ConstructorDescriptor {
    ValueParameterDescriptor getThisAsReceiverParameter();

    boolean isCompanionObject();

    boolean isExpect2();

    ClassDescriptor getSealedRoot();

    Collection<ClassDescriptor> getSealedSubclasses();

    ClassDescriptor getOriginal();

    ClassKind getKind();

    @Override
    Visibility getVisibility();

    TypeRepresentation<SimpleType> getSealedSubclassesScope();

    boolean isFun();

    ClassConstructorDescriptor getCompanionObject();

    Collection<ClassConstructorDescriptor> getConstructors();

    MemberScope getStaticScope();

    boolean isData();

    boolean isInline();

    MemberScope getUnsubstitutedMemberScope();

    @Override
    SimpleType getDefaultType();

    List<ValueParameterDescriptor> getContextReceivers();

    MemberScope getMemberScope(TypeSubstitution typeSubstitution);

    @Override
    List<TypeParameterDescriptor> getValueParameters();

    @Override
    Modality getOverriddenContainer();

    MemberScope getUnsubstitutedInnerClassesScope();
}
