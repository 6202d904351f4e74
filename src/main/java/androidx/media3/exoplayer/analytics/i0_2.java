/*
 * Binds an event time and an int index, then forwards both with the listener to
 * DefaultAnalyticsCollector.o for kind 0, or to the com.applovin.exoplayer2 forwarder a0 for any
 * other kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.l.p_2;

public final class i0_2 implements ListenerSet.Event, p_2.a_2 {
    public final int a;
    public final Object c;
    public final int b;

    /**
     * The event time is kept as Object so one field can hold either library's type; the branch
     * chosen by kind does the cast.
     */
    public i0_2(Object eventTime, int index, int kind) {
        this.a = kind;
        this.c = eventTime;
        this.b = index;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.a;
        int index = this.b;
        Object eventTime = this.c;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) eventTime, index, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.a0((com.applovin.exoplayer2.a.b_2.a_2) eventTime, index, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }
}
