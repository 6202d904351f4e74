/*
 * Turns a stored target and value into a listener callback for either the media3 analytics
 * collector or the com.applovin.exoplayer2 analytics code, by forwarding to a static method chosen
 * when it is invoked. The constructor fixes a kind code, a target and a value. The single-argument
 * invoke switches on that code and casts the target, the value and the listener to the types its
 * branch expects. An instance built with mismatched objects therefore fails with a
 * ClassCastException only when it is invoked. The two-argument invoke methods ignore the kind and
 * cast b and c one fixed way.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.FlagSet;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.p_2;

public final class e_2 implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, p_2.b_2, p_2.a_2 {
    /**
     * Kind code read only by the single-argument invoke; 3, 6 and any other unlisted value all
     * reach the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public e_2(int kind, Object target, Object value) {
        this.a = kind;
        this.b = target;
        this.c = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.a;
        Object value = this.c;
        Object target = this.b;
        // Kinds 0, 1, 2, 4 and 5 cast the target to an EventTime and obj to an AnalyticsListener;
        // 7 and the default cast to the com.applovin.exoplayer2 types instead.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.a0((AnalyticsListener.EventTime) target, (String) value, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.q0((AnalyticsListener.EventTime) target, (TrackSelectionParameters) value, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.K((AnalyticsListener.EventTime) target, (Exception) value, (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.Q((AnalyticsListener.EventTime) target, (DecoderCounters) value, (AnalyticsListener) obj);
                return;
            case 5:
                DefaultAnalyticsCollector.G((AnalyticsListener.EventTime) target, (PlaybackException) value, (AnalyticsListener) obj);
                return;
            case 7:
                com.applovin.exoplayer2.a.a_2.w((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.m.o_2) value, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.j0((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.c.e_2) value, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    /**
     * Runs when a listener set finishes an iteration; b must be a DefaultAnalyticsCollector and c
     * a Player, whatever the kind.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.Y((DefaultAnalyticsCollector) this.b, (Player) this.c, (AnalyticsListener) obj, flagSet);
    }

    /**
     * Same shape for the com.applovin flag callback: b must be an a_2 and c an an_2, regardless of
     * kind.
     */
    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.N((com.applovin.exoplayer2.a.a_2) this.b, (an_2) this.c, (com.applovin.exoplayer2.a.b_2) obj, flags);
    }
}
