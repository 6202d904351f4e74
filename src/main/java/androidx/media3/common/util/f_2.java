/*
 * Thread factory that passes each runnable and the name fixed at construction to Util.b to create
 * the thread.
 */
package androidx.media3.common.util;

import java.util.concurrent.ThreadFactory;

public final class f_2 implements ThreadFactory {
    public final String a;

    public f_2(String str) {
        this.a = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return Util.b(runnable, this.a);
    }
}
