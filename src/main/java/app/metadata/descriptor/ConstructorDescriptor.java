/*
 * Joins the classifier, visibility, callable-member and Substitutable roles, and adds a parameter
 * list and a primary flag.
 */
package app.metadata.descriptor;

import java.util.List;

public interface ConstructorDescriptor extends ClassifierDescriptor, DeclarationDescriptorWithVisibility, CallableMemberDescriptor, Substitutable<ConstructorDescriptor> {
    List<TypeParameterDescriptor> getValueParameters();

    boolean isPrimary();
}
