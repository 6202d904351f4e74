/*
 * Two unrelated callbacks share this class and read its three untyped fields with different casts.
 * For permission results an instance needs a browser activity and two strings; for ad revenue it
 * needs a native ad presenter, a view group and a string.
 */
package androidx.media3.exoplayer.analytics;

import android.view.ViewGroup;
import android.widget.Toast;

import ads.AdType;
import ads.max.NativeAdPresenter;
import ads.max.RevenueReportHelper;

import clean.master.antivirus.battery.ora.R;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import runtime.permission.guide.RuntimePermissionHelper;

import logging.Logger2;

public final class b0_2 implements MaxAdRevenueListener,
        RuntimePermissionHelper.PermissionResultCallback {
    public final Object a;
    public final Object b;
    public final Object c_3;

    public b0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c_3 = obj3;
    }

    @Override // runtime.permission.guide.RuntimePermissionHelper.PermissionResultCallback
    public final void onResult(boolean z) {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) this.a;
        String str = (String) this.b;
        String str2 = (String) this.c_3;
        Logger2 logger2 = WebBrowserActivity.LOG;
        // On a grant, a short toast appears and the presenter downloads with the two strings in
        // stored order; a denial does nothing visible.
        if (z) {
            Toast.makeText(webBrowserActivity.getApplicationContext(), R.string.downloading, 0).show();
            webBrowserActivity.presenterDelegate.getPresenter().download(str, str2);
            return;
        }
        webBrowserActivity.getClass();
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd maxAd) {
        NativeAdPresenter nativeAdPresenter = (NativeAdPresenter) this.a;
        ViewGroup viewGroup = (ViewGroup) this.b;
        String str = (String) this.c_3;
        Logger2 logger2 = NativeAdPresenter.logger;
        nativeAdPresenter.getClass();
        // The view group supplies the context, and the presenter's ad manager goes along with the
        // string to report the revenue as a native ad.
        RevenueReportHelper.reportRevenue(viewGroup.getContext(), AdType.Native, maxAd, str, nativeAdPresenter.adManager);
    }
}
