/*
 * Encodes a ProcessDetails value by handing its four fields to the encoding context under keys
 * named processName, pid, importance and defaultProcess; one shared INSTANCE does all encoding.
 */
package crashlytics.session.encoding;

import java.io.IOException;

public final class ProcessDetailsEncoder implements c7.d_2 {
    public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

    public static final c7.c processNameKey = c7.c.a("processName");

    public static final c7.c pidKey = c7.c.a("pid");

    public static final c7.c importanceKey = c7.c.a("importance");

    public static final c7.c defaultProcessKey = c7.c.a("defaultProcess");

    /**
     * A value that is not a ProcessDetails throws ClassCastException; the two ints and the boolean
     * go through separate context methods from the name.
     */
    @Override
    public final void a(Object value, Object context) throws IOException {
        ProcessDetails processDetails = (ProcessDetails) value;
        c7.e_2 ctx = (c7.e_2) context;
        String processName = processDetails.processName;
        ctx.b(processNameKey, processName);
        int pid = processDetails.pid;
        ctx.f(pidKey, pid);
        int importance = processDetails.importance;
        ctx.f(importanceKey, importance);
        boolean defaultProcess = processDetails.defaultProcess;
        ctx.d(defaultProcessKey, defaultProcess);
    }
}
