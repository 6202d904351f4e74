/*
 * Abstract checked writer exception that skips stack trace capture, with a surefire test-run flag
 * and a shared empty trace array.
 */
package barcode.writer;

public abstract class BaseWriterException extends Exception {

    public static final boolean IN_TEST_RUN =
            System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
