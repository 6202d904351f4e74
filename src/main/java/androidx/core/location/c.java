/*
 * Consumer that picks its behavior from a kind fixed at construction. Kind 0 forwards each
 * Location to a wrapped androidx.core.util.Consumer, and any other kind pushes a stored
 * TrafficSpeed to each TrafficListener it receives.
 */
package androidx.core.location;

import android.location.Location;

import app.network.traffic.TrafficListener;
import app.network.traffic.TrafficMonitor;

import util2.TrafficSpeed;

import java.util.function.Consumer;

import logging.Logger2;

public final class c implements Consumer {
    public final int a;
    public final Object b;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.a;
        Object target = this.b;
        // Any kind other than 0 takes the default branch, so there the target must be a
        // TrafficSpeed and each accepted value a TrafficListener, or a ClassCastException follows.
        switch (kind) {
            case 0:
                ((androidx.core.util.Consumer) target).accept((Location) value);
                return;
            default:
                TrafficSpeed trafficSpeed = (TrafficSpeed) target;
                TrafficListener trafficListener = (TrafficListener) value;
                Logger2 logger = TrafficMonitor.logger;
                trafficListener.onTrafficUpdated(trafficSpeed);
                return;
        }
    }
}
