/*
 * Styleable array whose indices 0 to 3 ThinkToggleButton reads as its colours.
 */
package com.welvelix.common.ui.thinklist;

public final class R$styleable {
    public static final int[] toggleButtonColorAttrs = {2130968914, 2130968915, 2130968924, 2130968925};
}
