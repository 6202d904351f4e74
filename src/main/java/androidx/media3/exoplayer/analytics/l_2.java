/*
 * Replays a position change to one listener: the stored event time, the reason and the old and new
 * PositionInfo go to DefaultAnalyticsCollector.x in that order.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class l_2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime a;
    public final int b;
    public final Player.PositionInfo c;
    public final Player.PositionInfo d;

    /**
     * The reason, the last constructor argument, is stored in b and passed second, ahead of both
     * positions.
     */
    public l_2(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.a = eventTime;
        this.b = reason;
        this.c = oldPosition;
        this.d = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        Player.PositionInfo positionInfo = this.d;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.x(this.a, this.b, this.c, positionInfo, analyticsListener);
    }
}
