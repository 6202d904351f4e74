/*
 * Listener event that forwards a stored target, an integer and the listener passed to invoke to a
 * static helper chosen by kind. Kinds 0 and 1 pass an event time to DefaultAnalyticsCollector.n
 * and DefaultAnalyticsCollector.X. Any other kind calls the AppLovin helper n.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.l.p_2;

public final class a_2 implements ListenerSet.Event, p_2.a_2 {
    public final int a;
    public final Object b;
    public final int c;

    public a_2(Object target, int arg, int kind) {
        this.a = kind;
        this.b = target;
        this.c = arg;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) this.b, this.c, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.b, this.c, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.n((com.applovin.exoplayer2.a.b_2.a_2) this.b, this.c,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }
}
