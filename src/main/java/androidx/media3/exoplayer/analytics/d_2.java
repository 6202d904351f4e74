package androidx.media3.exoplayer.analytics;

import android.app.Activity;

import ads.max.InterstitialAdProvider;
import ads.max.RevenueReportHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ads.AdType;

/**
 * Serves four roles: the interstitial's revenue listener, an event store's metrics read, a
 * media3/AppLovin-exoplayer listener event and an AppLovin debugger screen's set-up. Only the first
 * is built: the others are the SDKs' own, and name classes and members that exist nowhere
 * (eventstore, metrics, com.applovin.exoplayer2, the debugger's ui classes,
 * DefaultAnalyticsCollector.e/z).
 */
public final class d_2 implements MaxAdRevenueListener {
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

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        InterstitialAdProvider interstitialAdProvider = (InterstitialAdProvider) this.b;
        Activity activity = (Activity) this.c_3;
        String str = (String) this.d;
        RevenueReportHelper.reportRevenue(activity, AdType.Interstitial, maxAd, str, interstitialAdProvider.config);
    }
}
