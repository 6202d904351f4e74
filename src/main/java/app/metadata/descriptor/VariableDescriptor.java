/*
 * A callable descriptor with a getter accessor and an isVar flag.
 */
package app.metadata.descriptor;

public interface VariableDescriptor extends CallableDescriptor {
    PropertyAccessorDescriptor getGetter();

    boolean isVar();
}
