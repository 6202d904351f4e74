/*
 * Replays an analytics event made of an event time and one long value, which go to
 * DefaultAnalyticsCollector.j when the kind is 0 and to h0 for any other kind, with the listener
 * last.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class h0_2 implements ListenerSet.Event {
    public final int a;
    public final AnalyticsListener.EventTime b;
    public final long c;

    /**
     * The long is passed through unchanged, and neither branch here checks its range.
     */
    public h0_2(AnalyticsListener.EventTime eventTime, int kind, long positionMs) {
        this.a = kind;
        this.b = eventTime;
        this.c = positionMs;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        AnalyticsListener.EventTime eventTime = this.b;
        long positionMs = this.c;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.j(eventTime, positionMs, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.h0(eventTime, positionMs, analyticsListener);
                return;
        }
    }
}
