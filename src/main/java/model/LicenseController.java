/*
 * An immutable triple of untyped values. Callers cast each field to the type they stored, and a
 * wrong cast fails only at run time.
 */
package model;

/**
 * Three values kept together: for the foreground-app lookups, the top package (first), the base
 * package of the task (second) and the class name of the top activity (third). Any of them may be
 * null.
 */
public final class LicenseController {
    public final Object first;
    public final Object second;
    public final Object third;

    public LicenseController(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
