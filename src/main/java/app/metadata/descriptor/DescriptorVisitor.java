/*
 * A visitor over descriptor kinds that returns R and receives caller data D, and is reached
 * through DeclarationDescriptor.accept. Implementations should dispatch on the declared parameter
 * type of each method. visitUnknown is the only method that uses Object and VisitorData instead of
 * R and D, so it is called without the visitor's type arguments.
 */
package app.metadata.descriptor;

public interface DescriptorVisitor<R, D> {
    R visitScript(FieldDescriptor descriptor, D obj);

    R visitPropertyGetter(PropertyAccessorDescriptor descriptor, D obj);

    R visitReceiverParameter(ReceiverParameterDescriptor descriptor, D obj);

    R visitTypeParameter(TypeParameterDeclaration descriptor, D obj);

    R visitValueParameter(ValueParameterDescriptor descriptor, D obj);

    R visitTypeAlias(TypeParameterDescriptor descriptor, D obj);

    R visitPackageFragment(ValueParameter descriptor, D obj);

    R visitModule(ModuleDescriptor descriptor, D obj);

    Object visitUnknown(Object obj, VisitorData data);

    R visitClass(ClassDescriptor descriptor, D obj);

    R visitConstructor(ConstructorCopy descriptor, D obj);

    R visitPropertySetter(CallableDescriptor descriptor, D obj);

    R visitFunction(SimpleFunctionDescriptor descriptor, D obj);
}
