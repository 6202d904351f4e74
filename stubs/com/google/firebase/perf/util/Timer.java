// Stand-in for Firebase Performance Monitoring, com.google.firebase.perf.util.Timer: a start time in
// microseconds (wall clock and elapsed realtime) and the time elapsed since.
package com.google.firebase.perf.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class Timer {
    private final long wallClockMicros;
    private final long highResMicros;

    public Timer() {
        wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        highResMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    public long getMicros() {
        return wallClockMicros;
    }

    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) - highResMicros;
    }

    public long getCurrentTimestampMicros() {
        return wallClockMicros + getDurationMicros();
    }
}
