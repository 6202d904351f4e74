/*
 * A mutable holder for the input path, which transcode reads once when it starts.
 */
package app.video.transcode;

/** The video file a transcode reads from. */
public final class VideoSource {
    public String path;
}
