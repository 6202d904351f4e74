/*
 * Non-instantiable holder of a static logger created once when the class loads.
 */
package junkconfig;

import logging.Logger2;

/**
 * Settings of the junk cleaner screens; holds their shared logger.
 */
public final class MireRiaConfig {
    public static final Logger2 LOG = Logger2.forClass(MireRiaConfig.class);

    private MireRiaConfig() {
    }
}
