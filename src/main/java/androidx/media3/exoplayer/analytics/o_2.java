/*
 * Carries an event time, an int index and a boolean flag, and forwards them with the listener to
 * DefaultAnalyticsCollector or to the com.applovin.exoplayer2 forwarder. The constructor overload
 * that is called sets the kind, so the event time's type always matches the branch that casts it.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.l.p_2;

public final class o_2 implements ListenerSet.Event, p_2.a_2 {
    public final int a;
    public final Object d;
    public final int c;
    public final boolean b;

    /**
     * The argument order (int, boolean) picks this overload and kind 0; the media3 branch passes
     * the index before the flag.
     */
    public o_2(AnalyticsListener.EventTime eventTime, int index, boolean flag) {
        this.a = 0;
        this.d = eventTime;
        this.c = index;
        this.b = flag;
    }

    /**
     * The swapped order (boolean, int) picks this overload and kind 1, whose branch passes the
     * flag before the index.
     */
    public o_2(com.applovin.exoplayer2.a.b_2.a_2 eventTime, boolean flag, int index) {
        this.a = 1;
        this.d = eventTime;
        this.b = flag;
        this.c = index;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.a;
        boolean flag = this.b;
        int index = this.c;
        Object eventTime = this.d;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) eventTime, index, flag, (AnalyticsListener) obj);
                break;
            default:
                com.applovin.exoplayer2.a.a_2.X((com.applovin.exoplayer2.a.b_2.a_2) eventTime, flag, index, (com.applovin.exoplayer2.a.b_2) obj);
                break;
        }
    }
}
