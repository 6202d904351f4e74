/*
 * Declares an empty final class with no members, so it provides no values.
 */
package com.welvelix.easytrackeradjust;

public final class R$dimen {
}
