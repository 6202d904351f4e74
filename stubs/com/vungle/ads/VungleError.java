// Stand-in for the Vungle SDK, com.vungle.ads.VungleError: why a load, play or start failed
// (code and message).
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int NO_SERVE = 10001;
    public static final int SDK_NOT_INITIALIZED = 6;

    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final String getErrorMessage() {
        return getMessage();
    }
}
