/*
 * Declares an empty final class with no fields or methods to look anything up.
 */
package com.welvelix.easytrackeradjust;

public final class R$id {
}
