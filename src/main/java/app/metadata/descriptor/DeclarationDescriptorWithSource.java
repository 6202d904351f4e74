/*
 * Extends a declaration with the SourceElement returned by getSource.
 */
package app.metadata.descriptor;

public interface DeclarationDescriptorWithSource extends DeclarationDescriptor {
    SourceElement getSource();
}
