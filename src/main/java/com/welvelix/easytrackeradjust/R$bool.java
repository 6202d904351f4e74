/*
 * Declares an empty final class that has no members, so nothing is read through it.
 */
package com.welvelix.easytrackeradjust;

public final class R$bool {
}
