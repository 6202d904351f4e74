/*
 * Extends a declaration with a single Visibility getter.
 */
package app.metadata.descriptor;

public interface DeclarationDescriptorWithVisibility extends DeclarationDescriptor {
    Visibility getVisibility();
}
