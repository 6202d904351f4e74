/*
 * Runnable that stores a kind and two arguments and, when run, passes both to one static method of
 * a LocationManagerCompat nested type. Kind 0 goes to CancellableLocationListener, kind 1 to
 * LocationListenerTransport, and any other value to PreRGnssStatusTransport.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.Executor;

public final class e_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        Object second = this.c;
        Object first = this.b;
        // Arguments are cast only here, so a kind paired with the wrong argument types fails with
        // ClassCastException when the task runs, not at construction.
        switch (kind) {
            case 0:
                androidx.core.location.LocationManagerCompat.CancellableLocationListener.a((Consumer) first, (Location) second);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.c((LocationManagerCompat.LocationListenerTransport) first, (List) second);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.a((LocationManagerCompat.PreRGnssStatusTransport) first, (Executor) second);
                return;
        }
    }
}
