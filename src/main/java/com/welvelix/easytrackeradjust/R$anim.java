/*
 * Declares an empty final class; it has no fields, so nothing can be looked up through it.
 */
package com.welvelix.easytrackeradjust;

public final class R$anim {
}
