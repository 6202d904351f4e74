/*
 * Wraps an output stream and XORs every written byte with the key byte before passing it on, the
 * inverse of XorInputStream. The key must be set before writing.
 */
package app.browser.util;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends FilterOutputStream {
    public byte key;

    public XorOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        // The stream writes only the low eight bits of the int, so sign extension of the key does
        // not change the byte written.
        out.write(b ^ key);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        // The OR is negative if any term is negative. This catches a negative offset or length, a
        // range past the end of the array, and an offset plus length that overflows int. Example:
        // off 2, len 5, length 6 gives 6 - 7 = -1, so it throws.
        if ((off | len | (b.length - (len + off)) | (off + len)) < 0) {
            throw new IndexOutOfBoundsException();
        }
        // The caller's buffer is encoded in place before being written.
        for (int i = 0; i < len; i++) {
            b[off + i] ^= key;
        }
        // The whole range goes to the wrapped stream in one call rather than a byte at a time.
        out.write(b, off, len);
    }
}
