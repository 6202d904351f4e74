/*
 * Combines the member and visibility descriptor roles, restating getVisibility and adding a
 * modality getter and expect and external flags.
 */
package app.metadata.descriptor;

public interface CallableMemberDescriptor extends MemberDescriptor, DeclarationDescriptorWithVisibility {
    Modality getOverriddenContainer();

    boolean isExpect();

    boolean isExternal();

    boolean isExternalDeclaration();

    @Override
    Visibility getVisibility();
}
