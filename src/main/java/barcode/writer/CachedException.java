/*
 * One preallocated stackless writer exception, built at class load with an empty trace, for reuse
 * instead of new instances.
 */
package barcode.writer;

public final class CachedException extends BaseWriterException {

    public static final CachedException INSTANCE;
    static {
        INSTANCE = new CachedException();
        INSTANCE.setStackTrace(BaseWriterException.EMPTY_STACK_TRACE);
    }
}
