/*
 * Serves two unrelated callbacks from one holder of three objects. As a listener event it forwards
 * an event time, load info and media load data to a static method chosen by kind. As a
 * purchases-result listener it reads b, c and d as a BillingManager, its status listener and a
 * PurchaseClient. A nonzero billing code posts a runnable for the status listener to the manager's
 * handler. A zero code starts a second query for "inapp" products.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import ads.QueryCallback;

import analytics.userid.BillingManager;

import com.android.billingclient.api.c;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.l.p_2;

import java.util.List;

import purchases.PurchaseClient;
import purchases.PurchaseQuery;
import purchases.PurchasesResultListener;

public final class g0_2 implements ListenerSet.Event, p_2.a_2, PurchasesResultListener {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g0_2(Object owner, Object holder, Object listener, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = holder;
        this.d = listener;
    }

    @Override
    public final void onPurchasesResult(c billingResult, List purchases) {
        BillingManager billingManager = (BillingManager) this.b;
        BillingManager.BillingStatusListener billingStatusListener = (BillingManager.BillingStatusListener) this.c;
        PurchaseClient purchaseClient = (PurchaseClient) this.d;
        // Only a code of exactly 0 in field a continues to the second query; any other value,
        // negative included, takes the handler path.
        if (billingResult.a != 0) {
            billingManager.handler.post(new androidx.core.widget.b_2(billingStatusListener, 21));
        } else {
            PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
            builder.productType = "inapp";
            // The QueryCallback (kind 3) keeps the manager, the first billing result, the status
            // listener and the first purchase list, so all of them are at hand when the second
            // query answers.
            purchaseClient.queryPurchases(new PurchaseQuery(builder), new QueryCallback(billingManager, billingResult, billingStatusListener, purchases, 3));
        }
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.a;
        Object listener = this.d;
        Object holder = this.c;
        Object owner = this.b;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) owner, (LoadEventInfo) holder, (MediaLoadData) listener, (AnalyticsListener) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.s((com.applovin.exoplayer2.a.b_2.a_2) owner, (j_2) holder, (com.applovin.exoplayer2.h.m_2) listener, (com.applovin.exoplayer2.a.b_2) obj);
                return;
        }
    }
}
