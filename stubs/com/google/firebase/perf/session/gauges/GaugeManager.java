// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.session.gauges.GaugeManager:
// collects CPU and memory gauges for a session. d is its step that starts the metadata of a
// session's gauges: it records the session and the app's process state (nothing is uploaded).
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeManager {
    public volatile String sessionId;
    public volatile ApplicationProcessState applicationProcessState =
            ApplicationProcessState.APPLICATION_PROCESS_STATE_UNKNOWN;

    public static void d(GaugeManager manager, String sessionId, ApplicationProcessState state) {
        manager.sessionId = sessionId;
        manager.applicationProcessState = state;
    }
}
