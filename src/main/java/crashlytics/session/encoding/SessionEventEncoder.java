/*
 * Encodes a SessionEvent by passing its event type, session data and application info to the
 * encoding context under matching named keys, through one shared INSTANCE.
 */
package crashlytics.session.encoding;

import java.io.IOException;

public final class SessionEventEncoder implements c7.d_2 {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final c7.c eventTypeKey = c7.c.a("eventType");

    public static final c7.c sessionDataKey = c7.c.a("sessionData");

    public static final c7.c applicationInfoKey = c7.c.a("applicationInfo");

    /**
     * The three nested objects are handed over unchanged, in fixed order, with no null checks
     * here.
     */
    @Override
    public final void a(Object value, Object context) throws IOException {
        SessionEvent sessionEvent = (SessionEvent) value;
        c7.e_2 ctx = (c7.e_2) context;
        EventType eventType = sessionEvent.eventType;
        ctx.b(eventTypeKey, eventType);
        SessionInfo sessionData = sessionEvent.sessionData;
        ctx.b(sessionDataKey, sessionData);
        ApplicationInfo applicationInfo = sessionEvent.applicationInfo;
        ctx.b(applicationInfoKey, applicationInfo);
    }
}
