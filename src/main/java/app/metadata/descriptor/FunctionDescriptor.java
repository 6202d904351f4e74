/*
 * Describes a function member with visibility and substitution support. It gives the return type,
 * type and value parameters, the context, dispatch and extension receivers, a suspend flag and the
 * overridden descriptors. Its single-argument accept uses the nested Visitor, which declares no
 * methods and is separate from the two-argument accept inherited from DeclarationDescriptor.
 */
package app.metadata.descriptor;

import java.util.Collection;
import java.util.List;

import types.KotlinType;

public interface FunctionDescriptor extends MemberDescriptor, DeclarationDescriptorWithVisibility, Substitutable<FunctionDescriptor> {

    interface Visitor<V> {

    }

    <V> V accept(Visitor<V> visitor);

    List<ValueParameterDescriptor> getContextReceiverParameters();

    ValueParameterDescriptor getDispatchReceiverParameter();

    ValueParameterDescriptor getExtensionReceiverParameter();

    FunctionDescriptor getOriginal();

    KotlinType getReturnType();

    List<TypeParameterDescriptor> getTypeParameters();

    List<ValueParameter> getValueParameters();

    boolean isSuspend();

    Collection<? extends FunctionDescriptor> getOverriddenDescriptors();
}
