/*
 * Enum of three result states, each paired with a fixed integer code.
 */
package app.popup;

/**
 * Operation results.
 */
public enum StatusCode {
    /**
     * SUCCESS.
     */
    SUCCESS(0),

    /**
     * FAILED.
     */
    FAILED(1),

    /**
     * WARNING.
     */
    WARNING(2);
    /**
     * SUCCESS is 0, FAILED is 1, WARNING is 2.
     */
    public final int code;

    StatusCode(final int code) {
        this.code = code;
    }
}
