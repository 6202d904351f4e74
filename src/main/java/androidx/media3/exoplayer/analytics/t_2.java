/*
 * Adapts one stored event call to two listener interfaces, a media3 ListenerSet.Event and the
 * com.applovin.exoplayer2 p_2.a_2 type. invoke forwards target, label and the two times, along
 * with the listener it is given, to a static method chosen by kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.l.p_2;

public final class t_2 implements ListenerSet.Event, p_2.a_2 {
    // 0 dispatches to the media3 collector, anything else to the AppLovin one.
    public final int kind;
    public final Object target;
    public final String label;
    public final long startMs;
    public final long endMs;

    public t_2(Object target, String label, long startMs, long endMs, int kind) {
        this.kind = kind;
        this.target = target;
        this.label = label;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.O((AnalyticsListener.EventTime) target, this.label, this.startMs, this.endMs,
                        (AnalyticsListener) listener);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) target, this.label, this.startMs,
                        this.endMs, (com.applovin.exoplayer2.a.b_2) listener);
                return;
        }
    }
}
