/*
 * Runnable that, when run, hands a transport object and a second argument to one static method:
 * GpsStatusTransport with an Executor for kind 0, otherwise LocationListenerTransport with a
 * Location.
 */
package androidx.core.location;

import android.location.Location;

import java.util.concurrent.Executor;

public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object second = this.c;
        // The casts happen at run time, so mismatched arguments surface only when the task
        // executes.
        Object first = this.b;
        switch (kind) {
            case 0:
                androidx.core.location.LocationManagerCompat.GpsStatusTransport.d((LocationManagerCompat.GpsStatusTransport) first, (Executor) second);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.f((LocationManagerCompat.LocationListenerTransport) first, (Location) second);
                return;
        }
    }
}
