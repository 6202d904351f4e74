/*
 * An empty class with no fields or methods, so it carries no data.
 */
package app.util;

public final class CleanDisabledEvent {}
