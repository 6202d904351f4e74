// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.network.FirebasePerfOkHttpClient:
// runs an OkHttp call while timing it. No metrics are collected here, so the call is simply
// enqueued with the caller's callback.
package com.google.firebase.perf.network;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(@NonNull Call call, @NonNull Callback callback) {
        call.enqueue(callback);
    }
}
