/*
 * A declaration that carries a source element; it adds no members.
 */
package app.metadata.descriptor;

public interface MemberDescriptor extends DeclarationDescriptorWithSource {
}
