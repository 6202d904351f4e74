package app.video;

import java.io.Serializable;

import ora.lib.videocompress.model.VideoInfo;

/**
 * Serializable with public mutable fields; writing it requires info to be serializable too.
 */
public final class CompressResult implements Serializable {
    public String    title;
    public boolean   selected;
    public String    outputPath;
    public int       quality;
    public long      size;
    public VideoInfo info;
    public int       status;
    /** Resolution of the compressed video as it shows on screen; 0 until known. */
    public int       width;
    public int       height;
}
