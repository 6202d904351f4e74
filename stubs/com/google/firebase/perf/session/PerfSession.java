// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.session.PerfSession: one
// performance session (id and start time).
package com.google.firebase.perf.session;

import com.google.firebase.perf.util.Timer;

import java.util.UUID;

public final class PerfSession {
    public final String sessionId;
    public final Timer creationTime;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
        this.creationTime = new Timer();
    }

    public static PerfSession createWithId(String sessionId) {
        return new PerfSession(sessionId == null ? UUID.randomUUID().toString().replace("-", "") : sessionId);
    }
}
