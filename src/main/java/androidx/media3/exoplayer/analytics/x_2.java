/*
 * Wraps one boolean event for delivery through either a media3 ListenerSet or the
 * com.applovin.exoplayer2 p_2 listener set. It forwards target, flag and each listener to a static
 * method picked by kind.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.l.p_2;

public final class x_2 implements ListenerSet.Event, p_2.a_2 {
    // 0 dispatches to the media3 collector, anything else to the AppLovin one.
    public final int kind;
    public final Object target;
    public final boolean flag;

    public x_2(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) target, flag, (AnalyticsListener) listener);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.P((com.applovin.exoplayer2.a.b_2.a_2) target, flag,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
        }
    }
}
