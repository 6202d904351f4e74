// Stand-in for the Vungle SDK, com.vungle.ads.internal.util.FileUtility: file helpers; a opens an
// object stream on the given input (the SDK's default ObjectInputStreamProvider).
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class FileUtility {
    public interface ObjectInputStreamProvider {
        ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException;
    }

    private FileUtility() {
    }

    public static ObjectInputStream a(InputStream inputStream) throws IOException {
        return new ObjectInputStream(inputStream);
    }
}
