/*
 * Combines two StringBuilders by appending the second onto the first and returning the first, so
 * the left operand is mutated.
 */
package screenshot2;

import java.util.function.BinaryOperator;

/**
 * Merger for StringBuilder operations
 */
public final class StringBuilderMerger implements BinaryOperator {
    @Override
    public Object apply(Object t, Object u) {
        StringBuilder builder = (StringBuilder) t;
        StringBuilder otherBuilder = (StringBuilder) u;
        return builder.append(otherBuilder);
    }
}
