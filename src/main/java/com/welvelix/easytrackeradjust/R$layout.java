/*
 * Declares an empty final class; it has no fields, so no lookups can use it.
 */
package com.welvelix.easytrackeradjust;

public final class R$layout {
}
