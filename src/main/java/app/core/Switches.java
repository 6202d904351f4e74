/*
 * Two independent volatile statics, so each write is seen by other threads at once; nothing ties a
 * switch change and a mark together, and they start as false and 0.
 */
package app.core;

/**
 * A process-wide on/off switch and the last mark the prebuilt-data readers recorded against it.
 */
public final class Switches {
    private static volatile boolean active;
    private static volatile int lastMark;

    private Switches() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void mark(int value) {
        lastMark = value;
    }

    public static int getLastMark() {
        return lastMark;
    }
}
