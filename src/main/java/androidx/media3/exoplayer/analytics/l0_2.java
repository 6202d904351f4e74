package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaLoadData;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import callbacks.CallbackHub;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import runtime.permission.guide.RuntimePermissionHelper;

import persistence.EventStore;
import persistence.SimpleStoredEvent;
import persistence.StoreConfig;
import persistence.StoredEvent;

import priority.EventPriority;

import transport.EventContext;
import transport.EventRecord;

/**
 * Shared callback whose b and c are cast differently by each interface method; only invoke uses
 * the kind code.
 */
public final class l0_2 implements ListenerSet.Event, CallbackHub.Entry.Listener, p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, EventStore.Function, RuntimePermissionHelper.PermissionResultCallback {
    public final int a;
    public final Object b;
    public final Object c;

    public l0_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.b;
        EventContext eventContext = (EventContext) this.c;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = eventStore.config;
        // Events of the requested priority are loaded first, up to the load limit.
        ArrayList events = eventStore.loadEvents(database, eventContext, config.getLoadLimit());
        EventPriority[] priorities = EventPriority.values();
        // Fill the batch with events of the other priorities up to the load limit.
        for (EventPriority priority : priorities) {
            if (priority != eventContext.getPriority()) {
                // Remaining room shrinks as batches are added; e.g. limit 100 with 70 loaded
                // allows 30 more, and at 0 the loop stops.
                int remaining = config.getLoadLimit() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap();
        // Builds an IN list of the loaded event ids so all their metadata rows come back in one
        // query.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            // A comma is placed only between ids, never after the last one.
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // With no loaded events the clause is "event_id IN ()".
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        EventStore.readCursor(cursor, new i_2(map, 6));
        // Attach the stored metadata to each loaded event.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            // Events with no metadata rows are kept as they are; only those with rows are rebuilt.
            if (map.containsKey(storedEvent.getId())) {
                EventRecord.Builder builder = storedEvent.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) map.get(storedEvent.getId())) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                // Replaced through the iterator so the list keeps its order and size.
                listIterator.set(new SimpleStoredEvent(storedEvent.getId(), storedEvent.getContext(), builder.build()));
            }
        }
        return events;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        Object argument = this.c;
        Object owner = this.b;
        // Kind 6 has no case and falls to the default, as does any unlisted code.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) owner, (String) argument, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.p0((AnalyticsListener.EventTime) owner, (MediaLoadData) argument, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) owner, (Player.Commands) argument, (AnalyticsListener) obj);
                break;
            case 3:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) owner, (MediaMetadata) argument, (AnalyticsListener) obj);
                break;
            case 4:
                DefaultAnalyticsCollector.J((AnalyticsListener.EventTime) owner, (PlaybackException) argument, (AnalyticsListener) obj);
                break;
            case 5:
                DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) owner, (VideoSize) argument, (AnalyticsListener) obj);
                break;
            case 7:
                com.applovin.exoplayer2.a.a_2.L((com.applovin.exoplayer2.a.b_2.a_2) owner, (Exception) argument, (com.applovin.exoplayer2.a.b_2) obj);
                break;
            case 8:
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.g.a_2) argument, (com.applovin.exoplayer2.a.b_2) obj);
                break;
            default:
                com.applovin.exoplayer2.a.a_2.S((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.c.e_2) argument, (com.applovin.exoplayer2.a.b_2) obj);
                break;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.d_2.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.b, (com.applovin.impl.sdk.n_2) this.c, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }

    @Override
    public final void onResult(boolean granted) {
        AppManagerActivity appManagerActivity = (AppManagerActivity) this.b;
        Set set = (Set) this.c;
        // When permission is refused nothing happens; the set is only handled after a grant.
        if (granted) {
            ((AppManagerPresenter) appManagerActivity.presenterDelegate.getPresenter()).handleApps(set);
        }
    }
}
