/*
 * Wraps a stream and reverses a position-dependent byte XOR as data is read. The byte at offset n
 * from where wrapping began is XORed with KEY[n % KEY.length], with the low byte of n and with
 * 0x27. For later bytes to decode correctly, position must advance by exactly the number of bytes
 * read or skipped.
 */
package app.prebuilt;

import androidx.annotation.NonNull;

import app.core.Switches;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceInputStream extends InputStream {
    public final InputStream source;
    public long position = 0;

    // XOR key
    public static final byte[] KEY = new byte[]{0, 0, 0, 0, 0};

    public ResourceInputStream(InputStream inputStream) {
        source = inputStream;
    }

    @Override
    public final int read() throws IOException {
        Switches.mark(Switches.isActive() ? 1 : 0);
        // read encrypted byte
        final int b = source.read();
        if (b < 0) {
            return -1;
        }

        // decrypt the byte
        long sentinel = position;
        position++;
        Switches.mark(Switches.isActive() ? 1 : 0);
        // Example: at offset 300 the byte is XORed with KEY[0], with 0x2C and with 0x27, and the
        // mask keeps the result in 0..255.
        return (int) ((b ^ (KEY[(int) (sentinel % KEY.length)] ^ sentinel ^ 0x27)) & 0xFF);
    }

    @Override
    public final long skip(long l) throws IOException {
        Switches.mark(Switches.isActive() ? 1 : 0);
        final long skip = source.skip(l);
        // Skipped bytes still count, so the next read uses the correct offset.
        position += skip;
        return skip;
    }

    @Override
    public final int read(@NonNull byte[] b, int off, int len) throws IOException {
        final int readLength = source.read(b, off, len);
        // At end of stream the value is returned unchanged and position is not moved.
        if (readLength < 0) {
            return readLength;
        }
        for (int i = 0; i < readLength; i++) {
            // The i-th byte of this read is decoded in place using offset position + i.
            b[off + i] ^= (byte) (KEY[(int) ((position + i) % KEY.length)] ^ (position + i) ^ 0x27);
        }
        // update position of stream
        position += readLength;
        Switches.mark(Switches.isActive() ? 1 : 0);
        return readLength;
    }
}
