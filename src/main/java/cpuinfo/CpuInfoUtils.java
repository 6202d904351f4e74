/*
 * Holds only a shared Logger2 for code that reads the CPU; the private constructor prevents
 * instances.
 */
package cpuinfo;

import logging.Logger2;

/**
 * Logger of the CPU readings (frequencies read from /sys/devices/system/cpu).
 */
public final class CpuInfoUtils {
    public static final Logger2 LOG = Logger2.forClass(CpuInfoUtils.class);

    private CpuInfoUtils() {
    }
}
