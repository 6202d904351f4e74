/*
 * Bitmap helpers for thumbnails and photo metadata. It has a sample-size calculator for a pixel
 * budget, and a decoder that shrinks an image toward 128 pixels and applies its EXIF rotation. It
 * also has a rotate-and-mirror transform and an EXIF date reader. Each method stands alone and
 * works on a file path or an existing bitmap.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import logging.Logger2;

public final class BitmapUtils {

    public static final Logger2 log = Logger2.forClass(BitmapUtils.class);


    /**
     * option must already hold outWidth and outHeight, and i divides the pixel area; -1 gives a
     * ratio of 1. The square root of area over i is rounded up to a power of two when it is at
     * most 8, otherwise up to a multiple of 8. For 4000x3000 with i = 1,000,000 the root is 3.46,
     * giving 4; with i = 100,000 it is 10.95, so 11 rounds to 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options option, int i) {
        int i2;
        double d2 = (double) option.outWidth;
        double d3 = (double) option.outHeight;
        int ceil = i == -1 ? 1 : (int) Math.ceil(Math.sqrt((d2 * d3) / ((double) i)));
        if (128 >= ceil && i == -1) {
            ceil = 1;
        }
        if (ceil <= 8) {
            i2 = 1;
            while (i2 < ceil) {
                i2 <<= 1;
            }
        } else {
            i2 = ((ceil + 7) / 8) * 8;
        }
        return i2;
    }

    public static Bitmap decodeSampledBitmap(File file) {
        int attributeInt;
        Bitmap bitmap;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), option);
        int i = option.outHeight;
        int i2 = option.outWidth;
        int i3 = 1;
        // Takes the smaller of the two rounded side-to-128 ratios, so the shorter side stays near
        // or above 128. An image 3000 high and 1000 wide gives min(23, 8) = 8, and a size with
        // both sides at most 128 keeps 1.
        if (i > 128 || i2 > 128) {
            i3 = Math.round(((float) i) / 128.0f);
            int round = Math.round(((float) i2) / 128.0f);
            if (i3 >= round) {
                i3 = round;
            }
        }
        option.inSampleSize = i3;
        option.inJustDecodeBounds = false;
        try {
            // Returns null when decoding runs out of memory. A file that fails to decode skips
            // the rotation step.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
        } catch (OutOfMemoryError e) {
            log.error(null, e);
            return null;
        }
        try {
            // A missing tag or unreadable EXIF gives 0, which skips rotation.
            attributeInt = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 0);
        } catch (IOException e) {
            log.error(null, e);
            attributeInt = 0;
        }
        // Only orientation tags 6, 3 and 8 are handled, rotating by 90, 180 and 270 degrees about
        // the origin; each translation then shifts by the rotated image's extent.
        if (bitmap != null && (attributeInt == 6 || attributeInt == 3 || attributeInt == 8)) {
            Matrix matrix = new Matrix();
            if (attributeInt == 6) {
                matrix.postRotate(90.0f, 0.0f, 0.0f);
                matrix.postTranslate((float) (-bitmap.getHeight()), 0.0f);
            } else if (attributeInt == 3) {
                matrix.postRotate(180.0f, 0.0f, 0.0f);
                matrix.postTranslate((float) (-bitmap.getWidth()), (float) (-bitmap.getHeight()));
            } else {
                matrix.postRotate(270.0f, 0.0f, 0.0f);
                matrix.postTranslate(0.0f, (float) (-bitmap.getWidth()));
            }
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // createBitmap can hand back the source itself. The source is recycled only when a new
            // bitmap replaced it, so the caller never receives a recycled bitmap.
            if (createBitmap != bitmap) {
                bitmap.recycle();
                return createBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Rotates by f degrees, then flips horizontally with filtering on; the input bitmap is left as
     * it is.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.setRotate(f);
        matrix.postScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static long getExifDateTaken(File file) {
        try {
            // The EXIF text is parsed in the device's default time zone into epoch milliseconds. A
            // missing tag, an unreadable file or unparseable text gives 0.
            DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String dateTime = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime != null) {
                return format.parse(dateTime).getTime();
            }
        } catch (IOException e) {
            log.error(null, e);
        } catch (ParseException e) {
            log.warn(e.getMessage());
        }
        return 0L;
    }
}
