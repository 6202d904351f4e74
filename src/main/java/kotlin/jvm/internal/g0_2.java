package kotlin.jvm.internal;

import java.io.Closeable;
import java.io.IOException;

/** Small helpers the app's Kotlin files call. */
public final class g0_2 {
    private g0_2() {
    }

    /** Closes {@code closeable} if there is one, ignoring a failure to close. */
    public static void f(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
