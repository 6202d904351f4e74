/*
 * Holds one photo file with its scores, capture time, size, dimensions, optional raw bytes and
 * thumbnail. Instances sort by dateTime, earliest first, and describe() renders a short multi-line
 * summary.
 */
package app.alvavel.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.core.SizeFormatter;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AlvaVel implements Comparable {
    public final File file;

    public int distance;
    /**
     * Stays -1 until the photo is scored; PhotoGroup.findBestPhoto gives up on any negative value.
     */
    public int clarity = -1;
    /**
     * 0 means no known time; describe() prints "null" for it.
     */
    public long dateTime = 0;
    public int quality = 0;
    public int rank = 0;
    public long size;
    public int width;
    public int height;
    public byte[] data;
    public Bitmap thumbnail;

    public AlvaVel(File file) {
        this.file = file;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        AlvaVel photo1 = (AlvaVel) o;
        // Only the sign of the long difference is returned; casting it to int could give the wrong
        // sign, e.g. a difference of 2^32 would cast to 0.
        long delta = this.dateTime - photo1.dateTime;
        return delta > 0 ? 1 : (delta == 0 ? 0 : -1);
    }

    public String describe() {
        DateFormat format = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);
        return "Dist: " + this.distance +
                "\nClarify: " + this.clarity +
                "\nSize: " + SizeFormatter.formatSize(1, this.size) +
                "\nDateTime: " + (this.dateTime > 0 ? format.format(new Date(this.dateTime)) : "null");
    }
}
