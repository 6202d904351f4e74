/*
 * Serves three callbacks from one holder, and each reads a, b and c_3 as different types. As a
 * worker task it persists a transport event and schedules work for the event's context. As a
 * listener event it forwards load data to DefaultAnalyticsCollector.R. As a paid-event listener it
 * reports interstitial ad revenue.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import adformat.AdFormat;

import ads.AdRevenueReporter;
import ads.InterstitialAdHandler;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import dispatch.DefaultDispatcher;

import threading.WorkerRunner;

import transport.EventContext;
import transport.TransportEvent;

public final class s_2 implements ListenerSet.Event, OnPaidEventListener, WorkerRunner.WorkerTask {
    public final Object a;
    public final Object b;
    public final Object c_3;

    public s_2(Object owner, Object key, Object extra) {
        this.a = owner;
        this.b = key;
        this.c_3 = extra;
    }

    /**
     * Persists the event before scheduling work for its context, so the store already holds it
     * when scheduling happens; it always returns null.
     */
    @Override
    public final Object execute() {
        DefaultDispatcher dispatcher = (DefaultDispatcher) this.a;
        EventContext eventContext = (EventContext) this.b;
        TransportEvent event = (TransportEvent) this.c_3;
        dispatcher.eventStore.persist(eventContext, event);
        dispatcher.workScheduler.schedule(eventContext, 1);
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) this.a, (LoadEventInfo) this.b, (MediaLoadData) this.c_3, (AnalyticsListener) obj);
    }

    /**
     * The Google Mobile Ads SDK calls this when the interstitial earns revenue. The ad unit id and
     * response info are read from the ad at that moment, and the string in c_3 passes through
     * unchanged.
     */
    @Override
    public final void onPaidEvent(AdValue adValue) {
        InterstitialAdHandler handler = (InterstitialAdHandler) this.a;
        InterstitialAd interstitialAd = (InterstitialAd) this.b;
        String str = (String) this.c_3;
        AdRevenueReporter.report(handler.context, AdFormat.Interstitial, interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo(), adValue, str, handler.callback);
    }
}
