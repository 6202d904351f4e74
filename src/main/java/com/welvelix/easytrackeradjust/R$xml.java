/*
 * Declares an empty final class; without members, nothing can be looked up in it.
 */
package com.welvelix.easytrackeradjust;

public final class R$xml {
}
