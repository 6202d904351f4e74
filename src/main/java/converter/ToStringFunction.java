/*
 * Single-method callback that renders a value of type T as a String.
 */
package converter;

public interface ToStringFunction<T> {
    String convert(T input);
}
