package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import ads.max.InterstitialAdProvider;
import ads.max.RevenueReportHelper;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;

import adformat.AdType;

import eventstore.EventStore;
import eventstore.StoreConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logs.TransportLog;

import metrics.ClientMetrics;
import metrics.DroppedEventCount;
import metrics.GlobalMetrics;
import metrics.SourceMetrics;
import metrics.StorageMetrics;
import metrics.TimeWindow;

import transport.Encoding;

public final class d_2 implements ListenerSet.Event, MaxAdRevenueListener, p_2.a_2,
        com.applovin.impl.sdk.utils.b_2.a_2, EventStore.Operation {
    public final int a;
    public final Object b;
    public final Object c_3;
    public final Object d;

    public d_2(Object obj, Object obj2, Object obj3, int i) {
        this.a = i;
        this.b = obj;
        this.c_3 = obj2;
        this.d = obj3;
    }

    @Override // eventstore.EventStore.Operation
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.b;
        Map map = (Map) this.c_3;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.d;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.ENCODING;
        eventStore.getClass();
        while (cursor.moveToNext()) {
            String string = cursor.getString(0);
            int i = cursor.getInt(1);
            DroppedEventCount.Reason reason = DroppedEventCount.Reason.REASON_UNKNOWN;
            if (i != 0) {
                if (i == 1) {
                    reason = DroppedEventCount.Reason.MESSAGE_TOO_OLD;
                } else if (i == 2) {
                    reason = DroppedEventCount.Reason.CACHE_FULL;
                } else if (i == 3) {
                    reason = DroppedEventCount.Reason.PAYLOAD_TOO_BIG;
                } else if (i == 4) {
                    reason = DroppedEventCount.Reason.MAX_RETRIES_REACHED;
                } else if (i == 5) {
                    reason = DroppedEventCount.Reason.INVALID_PAYLOD;
                } else if (i == 6) {
                    reason = DroppedEventCount.Reason.SERVER_ERROR;
                } else {
                    TransportLog.debug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i);
                }
            }
            long count = cursor.getLong(2);
            if (!map.containsKey(string)) {
                map.put(string, new ArrayList<>());
            }
            ((List) map.get(string)).add(new DroppedEventCount(count, reason));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int defaultValue = SourceMetrics.DEFAULT_VALUE;
            new ArrayList<>();
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            SourceMetrics sourceMetrics = new SourceMetrics(key, Collections.unmodifiableList(value));
            builder.sourceMetrics.add(sourceMetrics);
        }
        long now = eventStore.clock.getTime();
        SQLiteDatabase database = eventStore.getDatabase();
        database.beginTransaction();
        TimeWindow timeWindow;
        try {
            timeWindow = (TimeWindow) EventStore.withCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new androidx.media3.exoplayer.upstream.experimental.b_2(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.window = timeWindow;
        long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long databaseSize = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long maxStorageSize = StoreConfig.DEFAULT.maxStorageSize;
        StorageMetrics storageMetrics = new StorageMetrics(databaseSize, maxStorageSize);
        builder.globalMetrics = new GlobalMetrics(storageMetrics);
        builder.appNamespace = eventStore.namespaceSupplier.get();
        return new ClientMetrics(builder.window, Collections.unmodifiableList(builder.sourceMetrics), builder.globalMetrics, builder.appNamespace);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.a) {
            case 0:
                DefaultAnalyticsCollector.e((AnalyticsListener.EventTime) this.b, (Format) this.c_3, (DecoderReuseEvaluation) this.d, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.z((AnalyticsListener.EventTime) this.b, (LoadEventInfo) this.c_3, (MediaLoadData) this.d, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.K((com.applovin.exoplayer2.a.b_2.a_2) this.b, (j_2) this.c_3,
                        (com.applovin.exoplayer2.h.m_2) this.d, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }

    @Override // com.applovin.impl.sdk.utils.b_2.a_2
    public final void onActivityCreated(Activity activity) {
        com.applovin.impl.mediation.debugger.ui.a.c.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.b,
                (com.applovin.impl.mediation.debugger.ui.d.a_2) this.c_3, (com.applovin.impl.sdk.n_2) this.d,
                (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        InterstitialAdProvider interstitialAdProvider = (InterstitialAdProvider) this.b;
        Activity activity = (Activity) this.c_3;
        String str = (String) this.d;
        RevenueReportHelper.reportRevenue(activity, AdType.Interstitial, maxAd, str, interstitialAdProvider.config);
    }
}
