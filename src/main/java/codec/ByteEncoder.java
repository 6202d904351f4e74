/*
 * Maps each byte to two characters of HEX, high nibble first.
 */
package codec;

/**
 * Encodes digests as upper-case hex text (two characters a byte).
 */
public final class ByteEncoder {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            // null gives null, and an empty array gives "".
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0 to 255: byte -1 becomes 255 and then "FF", and
            // 0x3C gives "3C".
            int v = bytes[i] & 0xff;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0f];
        }
        return new String(out);
    }
}
