/*
 * Reads a file and XORs every byte with a single key byte, which undoes the encoding of
 * XorOutputStream when both use the same key. The key must be set before reading, because each
 * read applies the value the field has at that moment.
 */
package app.browser.util;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class XorInputStream extends FileInputStream {
    public byte key;

    public XorInputStream(String path) throws FileNotFoundException {
        super(path);
    }

    @Override
    public int read() throws IOException {
        int i = super.read();
        // The key is sign-extended before the XOR, so the mask keeps the result in 0 to 255 and
        // apart from -1. Example: byte 0x01 with key (byte)0x80 gives 1 ^ -128 = -127, masked to
        // 0x81.
        return i == -1 ? -1 : (i ^ key) & 0xFF;
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        int r = super.read(b, off, len);
        // Only the r bytes actually read are decoded. At end of stream r is -1, so the loop does
        // not run.
        for (int i = off; i < off + r; i++) {
            b[i] = (byte) (b[i] ^ key);
        }
        return r;
    }
}
