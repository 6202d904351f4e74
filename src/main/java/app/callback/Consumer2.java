/*
 * Declares a one-argument callback that may throw any checked Exception.
 */
package app.callback;

public interface Consumer2<T>
{
    void accept(T t) throws Exception;
}
