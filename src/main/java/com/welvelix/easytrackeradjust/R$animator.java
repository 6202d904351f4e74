/*
 * Declares an empty final class with no fields or methods, so no values can be read from it.
 */
package com.welvelix.easytrackeradjust;

public final class R$animator {
}
