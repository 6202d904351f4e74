/*
 * A functional test on one value, with default and static methods that combine tests. and and or
 * evaluate left to right and short-circuit, negate and not invert a test, and isEqual compares
 * against a fixed value. Private helpers hold the combined logic, and the static b, c and d expose
 * three of them outside the interface.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import androidx.core.content.d_2;
import androidx.core.content.g_2;

import java.util.Objects;

@SuppressLint({"UnknownNullness"})
public interface Predicate<T> {
    static boolean b(Predicate predicate, Predicate other, Object value) {
        return predicate._lambda$and$0(other, value);
    }

    static boolean c(Object value) {
        return _lambda$isEqual$3(value);
    }

    static boolean d(Predicate predicate, Object value) {
        return predicate._lambda$negate$1(value);
    }

    private boolean _lambda$and$0(Predicate predicate, Object value) {
        // When this test is false, the other predicate is never evaluated.
        return test((T) value) && predicate.test(value);
    }

    private boolean _lambda$negate$1(Object value) {
        return !test((T) value);
    }

    private static boolean _lambda$isEqual$3(Object value) {
        return Objects.isNull(value);
    }

    private static boolean _lambda$isEqual$4(Object expected, Object value) {
        // expected is non-null here because isEqual chooses this helper only when expected is not
        // null.
        return expected.equals(value);
    }

    private boolean _lambda$or$2(Predicate predicate, Object value) {
        // When this test is true, the other predicate is skipped.
        return test((T) value) || predicate.test(value);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> and(@SuppressLint({"MissingNullability"}) Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return new g_2(this, predicate);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> isEqual(@SuppressLint({"MissingNullability"}) Object expected) {
        // A null expected value takes a separate branch, so equals is never called on null.
        return expected == null ? new d_2(3) : value -> _lambda$isEqual$4(expected, value);
    }

    @SuppressLint({"MissingNullability"})
    static <T> Predicate<T> not(@SuppressLint({"MissingNullability"}) Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        // Delegates to the argument's own negate, so an override of negate changes what not
        // returns.
        return (Predicate<T>) predicate.negate();
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> negate() {
        return new c(this, 0);
    }

    @SuppressLint({"MissingNullability"})
    default Predicate<T> or(@SuppressLint({"MissingNullability"}) Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        Predicate<T> self = this;
        return value -> self._lambda$or$2(predicate, value);
    }

    boolean test(T t);
}
