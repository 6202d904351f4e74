/*
 * An IOException for HTTP failures whose message ends with the status code, e.g. status 404 with
 * "Not found" gives "Not found, status code: 404"; the cause may be null.
 */
package imageengine;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(int statusCode, String message, @Nullable IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
