/*
 * Keeps a SecurityException raised while dequeuing work from escaping the service: the exception
 * is logged, reported and turned into a null result.
 */
package androidx.core.app;

public abstract class ThinkJobIntentService extends JobIntentService {
    private static final logging.Logger2 gDebug = new logging.Logger2("ThinkJobIntentService");

    @Override
    public GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            gDebug.d(null, e);
            logging.CrashReporter.getInstance().report(e);
            return null;
        }
    }
}
