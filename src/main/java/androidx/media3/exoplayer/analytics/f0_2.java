/*
 * Carries one load event with an IOException and a cancel flag, and replays it to each listener
 * through a static forwarder chosen by kind. Kind 0 goes to DefaultAnalyticsCollector with media3
 * types; every other kind goes to the com.applovin.exoplayer2 forwarder with that library's types.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.l.p_2;

import java.io.IOException;

public final class f0_2 implements ListenerSet.Event, p_2.a_2 {
    public final int a;
    public final Object d;
    public final Object e;
    public final Object f;
    public final IOException b;
    public final boolean c;

    /**
     * Arguments land in the letter fields out of order: event time in d, load info in e, media
     * load data in f, exception in b and cancel flag in c.
     */
    public f0_2(Object eventTime, Object loadEventInfo, Object mediaLoadData, IOException exception, boolean wasCanceled, int kind) {
        this.a = kind;
        this.d = eventTime;
        this.e = loadEventInfo;
        this.f = mediaLoadData;
        this.b = exception;
        this.c = wasCanceled;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int kind = this.a;
        Object mediaLoadData = this.f;
        Object loadEventInfo = this.e;
        Object eventTime = this.d;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) eventTime, (LoadEventInfo) loadEventInfo, (MediaLoadData) mediaLoadData, this.b, this.c, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.C((com.applovin.exoplayer2.a.b_2.a_2) eventTime, (j_2) loadEventInfo, (com.applovin.exoplayer2.h.m_2) mediaLoadData, this.b, this.c, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }
}
