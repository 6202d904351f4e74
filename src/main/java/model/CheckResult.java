/*
 * An immutable value: both fields are final and set only by the constructor.
 */
package model;

/**
 * The outcome of one Wi-Fi security check: which check (type 1..4) and its status (0 safe,
 * anything else a risk).
 */
public final class CheckResult {
    public final int type;
    public final int status;

    public CheckResult(int type, int status) {
        this.type = type;
        this.status = status;
    }
}
