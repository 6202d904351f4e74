/*
 * Static helpers that the photo tools chain around a bitmap. They read the EXIF rotation, turn the
 * decoded bitmap by it, write the result out and measure the file. Failures in reading or writing
 * are logged and turned into 0 or false instead of being thrown.
 */
package app.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import logging.Logger2;

/** Photo helpers of the photo tools: EXIF rotation, re-encoding to a file, sizes. */
public final class PhotoUtils {
    public static final Logger2 LOG = Logger2.forClass(PhotoUtils.class);

    private PhotoUtils() {
    }

    /** The clockwise rotation in degrees the photo's EXIF orientation asks for; 0 when none or unreadable. */
    public static int getRotationDegree(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            LOG.error("Fail to read exif of " + path, e);
            // An unreadable file counts as upright, so the caller rotates by 0 and keeps the
            // bitmap as it was decoded.
            return 0;
        }
    }

    /** The bitmap turned by degrees about (pivotX, pivotY); the original is recycled when a new one is made. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, pivotX, pivotY);
        // createBitmap sizes the result to the turned bounds: a 400x300 bitmap turned by 90
        // degrees becomes 300x400. The last argument filters the pixels while they are turned.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, for example for 0 degrees. Recycling it
        // then would ruin the returned bitmap, so only a distinct source is recycled, and callers
        // must not use the source afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Writes the bitmap to file in format at quality (0-100); false when nothing could be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            // A null bitmap leaves the file untouched and reports false.
            return false;
        }
        // Opening the stream creates or empties the file before compress runs. A failed compress
        // therefore returns false but can leave an empty or partial file.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LOG.error("Fail to save bitmap to " + file.getAbsolutePath(), e);
            return false;
        }
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public static long getFileSize(File file) {
        // A null file also gives 0.
        return file != null && file.exists() ? file.length() : 0L;
    }

    /** The photos as a new list that the caller may change. */
    public static <T> ArrayList<T> toList(Collection<T> photos) {
        // The copy lets callers sort or remove entries without touching the source collection.
        return new ArrayList<>(photos);
    }
}
