// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.network.FirebasePerfUrlConnection:
// wraps a URL connection to time its request. No metrics are collected here, so the connection is
// handed back as it is and works unchanged.
package com.google.firebase.perf.network;

import androidx.annotation.NonNull;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    @NonNull
    public static Object instrument(@NonNull Object connection) {
        return connection;
    }
}
