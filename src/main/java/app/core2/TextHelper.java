/*
 * Turns a Base64 string into text by XOR-ing each decoded byte with a mask that depends on its
 * position, then reading the bytes as UTF-8.
 */
package app.core2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import logging.Logger2;

import java.io.UnsupportedEncodingException;

public final class TextHelper {
    public static final Logger2 logger = Logger2.forClass(TextHelper.class);

    // XOR key (placeholder value)
    public static final byte[] key = new byte[]{0x00, 0x00, 0x00, 0x00};

    public static String decryptText(Context context, String string) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        byte[] bytes = Base64.decode(string, Base64.NO_PADDING | Base64.NO_WRAP);
        String text = null;
        if (context != null && bytes != null) {
            byte[] data = new byte[bytes.length];
            for (int i = 0, n = bytes.length; i < n; ++i) {
                // The mask combines the key byte at i mod key length, the constant 0x12 and the
                // index itself. For i = 5 with a 4-byte key it is key[1] ^ 0x12 ^ 5. Only the low
                // 8 bits survive the byte cast.
                data[i] = (byte) (bytes[i] ^ (key[i % key.length] ^ 0x12 ^ i));
            }

            try {
                text = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.error(null, e);
            }
        }
        return text;
    }
}
