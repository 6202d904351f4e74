/*
 * Declares an empty final class; with no fields, it offers nothing to reference.
 */
package com.welvelix.easytrackeradjust;

public final class R$attr {
}
