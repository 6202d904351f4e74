/*
 * Declares an empty final class; it has no fields, so nothing can be referenced here.
 */
package com.welvelix.easytrackeradjust;

public final class R$drawable {
}
