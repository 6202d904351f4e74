/*
 * The root annotated declaration, with a name, an original and a containing declaration. It
 * supports double dispatch through accept, which takes a DescriptorVisitor and caller data.
 */
package app.metadata.descriptor;

import annotations.Annotated;
import names.Name;

public interface DeclarationDescriptor extends Annotated {
    DeclarationDescriptor getOriginal();

    DeclarationDescriptor getContainingDeclaration();

    Name getName();

    <R, D> R accept(DescriptorVisitor<R, D> visitor, D data);
}
