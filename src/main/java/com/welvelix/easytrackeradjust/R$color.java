/*
 * Declares an empty final class; it holds no fields, so no lookups go through it.
 */
package com.welvelix.easytrackeradjust;

public final class R$color {
}
