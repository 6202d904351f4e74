/*
 * Wraps a byte array with an offset field that starts at zero; the size argument is not stored.
 */
package app.key;

public final class ByteArrayHolder {
    public byte[] data;
    public int offset;

    public ByteArrayHolder(byte[] bytes, long size) {
        offset = 0;
        data = bytes;
    }
}
