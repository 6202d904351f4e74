// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.FirebasePerfRegistrar. a is
// its component factory: the FirebasePerformance instance.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;

public final class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {
    }

    public static FirebasePerformance a(ComponentContainer container) {
        return FirebasePerformance.getInstance();
    }
}
