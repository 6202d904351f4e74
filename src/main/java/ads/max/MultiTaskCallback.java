/*
 * One class serves four callback interfaces. Each method casts the three Object fields to the
 * types it needs, so an instance must be built with field values that match whichever method will
 * be called, or the cast throws ClassCastException. apply fills a list of PersistedEvent objects
 * from cursor rows. onAdRevenuePaid reports banner revenue. then either stores a newer remote
 * config or opens the realtime config stream connection, depending on kind.
 */
package ads.max;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ads.AdType;

import appcore.ValueHolder;

import encoding.Encoding;

import eventstore.EventStore;
import eventstore.PersistedEvent;

import installations.InstallationToken;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigException;

import transport.EncodedPayload;
import transport.EventInternal;
import transport.TransportContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public final class MultiTaskCallback implements MaxAdRevenueListener, com.applovin.exoplayer2.l.p_2.a_2, EventStore.Function, Continuation {
    /**
     * Only then reads this value. Kind 3 selects the config-storing branch, and any other value
     * selects the connection branch.
     */
    public final int kind;
    public final Object target;
    public final Object collector;
    public final Object extra;

    public MultiTaskCallback(Object target, Object collector, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.collector = collector;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object input) {
        EventStore eventStore = (EventStore) this.target;
        List<PersistedEvent> list = (List) this.collector;
        TransportContext transportContext = (TransportContext) this.extra;
        Cursor cursor = (Cursor) input;
        Encoding defaultEncoding = EventStore.DEFAULT_ENCODING;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Column 7 says where the payload lives. Nonzero means it is inline in column 5; zero
            // means it is stored in event_payloads rows.
            boolean inlinePayload = cursor.getInt(7) != 0;
            EventInternal.Builder builder = new EventInternal.Builder();
            builder.autoMetadata = new HashMap<>();
            String string = cursor.getString(1);
            // A row without a transport name throws and ends the loop, leaving the events already
            // added in the list.
            if (string == null) {
                throw new NullPointerException("Null transportName");
            }
            builder.transportName = string;
            builder.eventMillis = cursor.getLong(2);
            builder.uptimeMillis = cursor.getLong(3);
            if (inlinePayload) {
                String encodingName = cursor.getString(4);
                // A null encoding name in column 4 falls back to EventStore.DEFAULT_ENCODING.
                builder.setEncodedPayload(new EncodedPayload(encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName), cursor.getBlob(5)));
            } else {
                String encodingName = cursor.getString(4);
                // Payload rows for this event id are read in sequence_num order through
                // tryWithCursor.
                builder.setEncodedPayload(new EncodedPayload(encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName), (byte[]) EventStore.tryWithCursor(eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new androidx.constraintlayout.core.state.g_2(15))));
            }
            // Column 6 can be SQL NULL. Checking it leaves builder.code unset rather than turning
            // NULL into 0 through getInt.
            if (!cursor.isNull(6)) {
                builder.code = Integer.valueOf(cursor.getInt(6));
            }
            list.add(new PersistedEvent(eventId, transportContext, builder.build()));
        }
        return null;
    }

    @Override
    public final void invoke(Object event) {
        com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.h.j_2) this.collector, (com.applovin.exoplayer2.h.m_2) this.extra, (com.applovin.exoplayer2.a.b_2) event);
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        BannerAdProvider bannerAdProvider = (BannerAdProvider) this.target;
        Context context = (Context) this.collector;
        String scene = (String) this.extra;
        RevenueReportHelper.reportRevenue(context, AdType.Banner, maxAd, scene, bannerAdProvider.config);
    }

    @Override
    public final Object then(Task task) {
        int currentKind = this.kind;
        Object third = this.extra;
        Object second = this.collector;
        Object first = this.target;
        switch (currentKind) {
            case 3:
                RemoteConfig remoteConfig = (RemoteConfig) first;
                Task newConfigTask = (Task) second;
                Task currentConfigTask = (Task) third;
                // A failed or empty new config yields false without touching the cache.
                if (!newConfigTask.isSuccessful() || newConfigTask.getResult() == null) {
                    return Tasks.forResult(Boolean.FALSE);
                }
                com.google.firebase.remoteconfig.internal.b_2 newConfig = (com.google.firebase.remoteconfig.internal.b_2) newConfigTask.getResult();
                if (currentConfigTask.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.b_2 currentConfig = (com.google.firebase.remoteconfig.internal.b_2) currentConfigTask.getResult();
                    // When the current config task succeeded and its result has a c equal to the
                    // new one's, nothing is stored and false is returned.
                    if (currentConfig != null && newConfig.c.equals(currentConfig.c)) {
                        return Tasks.forResult(Boolean.FALSE);
                    }
                }
                // Otherwise the new config goes into configsCache, and the continuation runs on
                // remoteConfig.executor once the put finishes.
                Task putTask = remoteConfig.configsCache.put(newConfig);
                androidx.media3.exoplayer.offline.g_2 continuation = new androidx.media3.exoplayer.offline.g_2(remoteConfig, 8);
                return putTask.continueWith(remoteConfig.executor, continuation);
            default:
                com.google.firebase.remoteconfig.internal.e_2 realtimeClient = (com.google.firebase.remoteconfig.internal.e_2) first;
                Task tokenTask = (Task) second;
                Task idTask = (Task) third;
                int[] table = com.google.firebase.remoteconfig.internal.e_2.p;
                // The token task is checked before the ID task, so when both fail only the token
                // failure is reported.
                if (!tokenTask.isSuccessful()) {
                    Exception exception = tokenTask.getException();
                    return Tasks.forException(new RemoteConfigException("Firebase Installations failed to get installation auth token for config update listener connection.", exception));
                } else if (!idTask.isSuccessful()) {
                    Exception exception2 = idTask.getException();
                    return Tasks.forException(new RemoteConfigException("Firebase Installations failed to get installation ID for config update listener connection.", exception2));
                } else {
                    try {
                        URL url = null;
                        try {
                            String namespace = realtimeClient.l;
                            ValueHolder valueHolder = realtimeClient.h;
                            valueHolder.ensureActive();
                            String appId = valueHolder.options.applicationId;
                            // The first group matched from the application ID is placed into the
                            // project part of the URL, and the namespace goes into the second
                            // part.
                            Matcher matcher = com.google.firebase.remoteconfig.internal.e_2.q.matcher(appId);
                            String format = String.format("https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations", matcher.matches() ? matcher.group(1) : null, namespace);
                            url = new URL(format);
                        } catch (MalformedURLException unused) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed");
                        }
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        String token = ((InstallationToken) tokenTask.getResult()).getToken();
                        realtimeClient.h(httpURLConnection, (String) idTask.getResult(), token);
                        return Tasks.forResult(httpURLConnection);
                    } catch (IOException e) {
                        return Tasks.forException(new RemoteConfigException("Failed to open HTTP stream connection", e));
                    }
                }
        }
    }
}
