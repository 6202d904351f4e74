/*
 * Holds the attribute resource id array for a styleable declaration in this package.
 */
package com.welvelix.common.permissionguide;

public final class R$styleable {
    // Attribute resource ids
    public static final int ATTRIBUTE_IDS[] = {
        2130968912,2130968916
    };
}
