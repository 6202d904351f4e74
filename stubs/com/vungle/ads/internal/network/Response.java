// Stand-in for the Vungle SDK, com.vungle.ads.internal.network.Response: an ad server reply (HTTP
// code and body).
package com.vungle.ads.internal.network;

public final class Response<T> {
    public final int code;
    public final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
