/*
 * A checked exception that carries a numeric cloud scan error code. Its message only embeds the
 * code, and ScanSession.errorCodeOf reads the code back.
 */
package ralvorio.scan;

/**
 * A cloud scan failure with the error code reported to the listener (see ScanSession).
 */
public final class ScanException extends Exception {
    public final int code;

    public ScanException(int code) {
        super("Cloud scan error " + code);
        this.code = code;
    }
}
