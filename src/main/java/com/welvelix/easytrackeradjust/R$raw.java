/*
 * Declares an empty final class with no members, offering nothing to read.
 */
package com.welvelix.easytrackeradjust;

public final class R$raw {
}
