/*
 * Holds an event time and a kind, and on invoke passes the event time and listener to
 * DefaultAnalyticsCollector: to Z for kind 0 and to A for any other kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class g_2 implements ListenerSet.Event {
    public final int a;
    public final AnalyticsListener.EventTime b;

    /**
     * Only kind 0 selects Z; every nonzero value, negative included, selects A.
     */
    public g_2(AnalyticsListener.EventTime eventTime, int kind) {
        this.a = kind;
        this.b = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.a;
        AnalyticsListener.EventTime eventTime = this.b;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.Z(eventTime, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.A(eventTime, analyticsListener);
                break;
        }
    }
}
