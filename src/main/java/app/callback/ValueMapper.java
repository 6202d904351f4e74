package app.callback;

/**
 * Represents a function that accepts one argument and produces a result.
 *
 * @param <T> the type of the input to the operation
 * @param <R> the result type of the operation
 */
public interface ValueMapper<T, R>
{
    /**
     * May throw any checked exception; callers must handle or propagate it.
     */
    R apply(T t) throws Exception;
}
