package androidx.media3.exoplayer.analytics;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import ads.max.NativeAdPresenter;
import ads.max.RevenueReportHelper;

import clean.master.antivirus.battery.ora.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adformat.AdType;

import eventstore.CursorHandler;
import eventstore.EventStore;

import java.util.List;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import runtime.permission.guide.RuntimePermissionHelper;

import transport.Encoding;

import logging.Logger2;

public final class b0_2 implements ListenerSet.Event, MaxAdRevenueListener,
        com.applovin.impl.mediation.debugger.ui.d.d_2.a_2, EventStore.Operation,
        RuntimePermissionHelper.PermissionResultCallback {
    public final Object a;
    public final Object b;
    public final Object c_3;

    public b0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c_3 = obj3;
    }

    @Override // eventstore.EventStore.Operation
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.a;
        String statement = (String) this.b;
        String query = (String) this.c_3;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.ENCODING;
        database.compileStatement(statement).execute();
        EventStore.withCursor(database.rawQuery(query, null), new CursorHandler(eventStore, 1));
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override // runtime.permission.guide.RuntimePermissionHelper.PermissionResultCallback
    public final void onResult(boolean z) {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.a;
        String str = (String) this.b;
        String str2 = (String) this.c_3;
        Logger2 logger2 = WebBrowserActivity.LOG;
        if (z) {
            Toast.makeText(webBrowserActivity.getApplicationContext(), R.string.downloading, 0).show();
            webBrowserActivity.presenterDelegate.getPresenter().download(str, str2);
            return;
        }
        webBrowserActivity.getClass();
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.a, (Format) this.b,
                (DecoderReuseEvaluation) this.c_3, (AnalyticsListener) obj);
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        NativeAdPresenter nativeAdPresenter = (NativeAdPresenter) this.a;
        ViewGroup viewGroup = (ViewGroup) this.b;
        String str = (String) this.c_3;
        Logger2 logger2 = NativeAdPresenter.logger;
        nativeAdPresenter.getClass();
        RevenueReportHelper.reportRevenue(viewGroup.getContext(), AdType.Native, maxAd, str, nativeAdPresenter.adManager);
    }

    @Override // com.applovin.impl.mediation.debugger.ui.d.d_2.a_2
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item,
            com.applovin.impl.mediation.debugger.ui.d.c entry) {
        com.applovin.impl.mediation.debugger.ui.a.d_2.a((com.applovin.impl.mediation.debugger.ui.a.d_2) this.a,
                (List) this.b, (com.applovin.impl.sdk.n_2) this.c_3, item, entry);
    }
}
