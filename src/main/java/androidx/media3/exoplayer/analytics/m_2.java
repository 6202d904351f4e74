package androidx.media3.exoplayer.analytics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Metadata;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import async.DeferredValue;

import com.applovin.exoplayer2.an_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.mediation.debugger.ui.d.c;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import runtime.permission.guide.RuntimePermissionHelper;

import requests.PendingRequests;

import threading.WorkerRunner;

import transport.EventContext;

import upload.Uploader;

/**
 * Multi-role callback: each interface method casts b and c to its own types, and only invoke reads
 * the kind code.
 */
public final class m_2 implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, CallbackToFutureAdapter.Resolver, p_2.a_2, com.applovin.impl.mediation.debugger.ui.d.d_2.a_2, WorkerRunner.WorkerTask, Continuation, RuntimePermissionHelper.PermissionResultCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public m_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((DeferredValue) this.b, this.c, completer);
    }

    @Override
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) this.b, (String) this.c, i, trackGroup, iArr);
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.b;
        EventContext eventContext = (EventContext) this.c;
        // Runs on the worker runner and returns the stored events for the given context.
        return uploader.eventStore.loadEventsFor(eventContext);
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        Object argument = this.c;
        Object owner = this.b;
        // Kinds 3 and 4 have no case, so they and any other unlisted code reach the default call.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) owner, (DeviceInfo) argument, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) owner, (Metadata) argument, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) owner, (DecoderCounters) argument, (AnalyticsListener) obj);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.v((com.applovin.exoplayer2.a.b_2.a_2) owner, (an_2.a_2) argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.t((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.c.e_2) argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 section, c cell) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a((com.applovin.impl.mediation.debugger.ui.f.a_2) this.b, (com.applovin.impl.sdk.n_2) this.c, section, cell);
    }

    @Override
    public final void onResult(boolean granted) {
        AppManagerActivity appManagerActivity = (AppManagerActivity) this.b;
        String str = (String) this.c;
        // The app is handled only when permission was granted; otherwise nothing is done.
        if (granted) {
            ((AppManagerPresenter) appManagerActivity.presenterDelegate.getPresenter()).handleApp(str);
        }
    }

    @Override
    public final Object then(Task task) {
        PendingRequests pendingRequests = (PendingRequests) this.b;
        String str = (String) this.c;
        // Removed under the same lock that guards the in-flight map so concurrent callers see a
        // consistent set.
        synchronized (pendingRequests) {
            pendingRequests.inFlight.remove(str);
        }
        // Returns the same task so its result or failure passes on unchanged.
        return task;
    }
}
