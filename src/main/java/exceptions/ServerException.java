/*
 * Checked exception for licence server failures, built either from a message or by wrapping the
 * underlying cause.
 */
package exceptions;

/**
 * The licence server refused a request or answered something that could not be read.
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }
}
