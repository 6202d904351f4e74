/*
 * Encodes a Bitmap as PNG bytes in memory; the logger class is loaded together with this class.
 */
package app.browser.util;

import android.graphics.Bitmap;

import logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    static {
        // Reads the logger tag so the logger class is initialized together with this one.
        String tag = Logger2.appTag;

    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output. The whole
        // image is buffered in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] png = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If closing the stream fails, the caller gets null instead of the bytes already
            // produced.
            return null;
        }
        return png;
    }

}
