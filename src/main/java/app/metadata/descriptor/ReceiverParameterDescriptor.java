/*
 * A variable descriptor that declares no members of its own.
 */
package app.metadata.descriptor;

public interface ReceiverParameterDescriptor extends VariableDescriptor {
}
