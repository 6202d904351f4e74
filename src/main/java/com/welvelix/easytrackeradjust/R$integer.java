/*
 * Declares an empty final class; lacking fields, it yields no values to callers.
 */
package com.welvelix.easytrackeradjust;

public final class R$integer {
}
