// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.session.SessionManager:
// holds the current performance session. b is its step that starts a session for the app: it keeps
// the app context and makes the session current.
package com.google.firebase.perf.session;

import android.content.Context;

public final class SessionManager {
    public volatile Context appContext;
    public volatile PerfSession perfSession = PerfSession.createWithId(null);

    public static void b(SessionManager manager, Context context, PerfSession session) {
        manager.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager.perfSession = session;
    }
}
