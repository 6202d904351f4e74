/*
 * Declares an empty final class; it has no fields, so it carries no values.
 */
package com.welvelix.easytrackeradjust;

public final class R$style {
}
