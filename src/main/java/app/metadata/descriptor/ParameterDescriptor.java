/*
 * A value descriptor that adds no members of its own.
 */
package app.metadata.descriptor;

public interface ParameterDescriptor extends ValueDescriptor {
}
