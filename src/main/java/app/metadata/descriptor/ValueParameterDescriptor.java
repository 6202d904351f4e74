/*
 * A parameter descriptor with a ReceiverValue; its substitute takes a TypeSubstitutor and returns
 * a SubstitutedDescriptor.
 */
package app.metadata.descriptor;

import impl.SubstitutedDescriptor;
import types.TypeSubstitutor;
import values.ReceiverValue;

public interface ValueParameterDescriptor extends ParameterDescriptor {
    ReceiverValue getValue();

    SubstitutedDescriptor substitute(TypeSubstitutor substitutor);
}
