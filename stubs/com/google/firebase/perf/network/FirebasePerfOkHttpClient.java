// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.network.FirebasePerfOkHttpClient:
// runs an OkHttp call while timing it. No metrics are collected here, so the call is simply
// enqueued with the caller's callback, or executed on the caller's thread.
package com.google.firebase.perf.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(@NonNull Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(@NonNull Call call, @NonNull Callback callback) {
        call.enqueue(callback);
    }
}
