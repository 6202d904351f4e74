/*
 * Pairs an integer result code with a message; the one-argument constructor uses an empty message.
 */
package app.wifi.whitelist;

/**
 * Result code and message
 */
public final class ResultInfo {

    public final int code;
    public final String message;

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResultInfo(int code) {
        this(code, "");
    }
}
