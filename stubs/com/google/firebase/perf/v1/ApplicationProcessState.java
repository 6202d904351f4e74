// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.v1.ApplicationProcessState:
// whether the app was in the foreground or background when a metric was taken.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
