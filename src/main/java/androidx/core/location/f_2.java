/*
 * Runnable that, by kind, passes its two stored arguments to a static method of GpsStatusTransport
 * with an Executor (kind 0) or of LocationListenerTransport with a String (any other kind).
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class f_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public f_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object second = this.c;
        Object first = this.b;
        // Every nonzero kind falls to the default branch.
        switch (kind) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.c((LocationManagerCompat.GpsStatusTransport) first, (Executor) second);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.e((LocationManagerCompat.LocationListenerTransport) first, (String) second);
                return;
        }
    }
}
