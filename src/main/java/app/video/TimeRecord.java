/*
 * Serializable record holding only a creation time, taken from the last constructor argument.
 */
package app.video;

import java.io.Serializable;

public final class TimeRecord implements Serializable {
    public final long createdAt;

    public TimeRecord(String path, long length, String title, long duration, long createdAt) {
        this.createdAt = createdAt;
    }
}
