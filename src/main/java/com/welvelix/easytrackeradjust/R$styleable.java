/*
 * Declares an empty final class with no fields or methods to reference.
 */
package com.welvelix.easytrackeradjust;

public final class R$styleable {
}
