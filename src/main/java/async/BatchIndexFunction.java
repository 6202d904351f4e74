/*
 * Numbers successive calls in batches of 500 and ignores its input: calls 0 to 499 give 0, and
 * call 500 gives 1.
 */
package async;

import java.util.function.Function;

public final class BatchIndexFunction implements Function<String, Integer> {
	public int count = 0;

	@Override
	public final Integer apply(String pkg) {
		return count++ / 500;
	}
}
