/*
 * Declares an empty final class with no members, so nothing is reachable through it.
 */
package com.welvelix.easytrackeradjust;

public final class R$interpolator {
}
