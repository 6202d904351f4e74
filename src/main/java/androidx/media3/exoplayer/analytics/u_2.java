package androidx.media3.exoplayer.analytics;

import android.content.Context;

import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.am_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdType;
import ads.max.AppOpenAdProvider;
import ads.max.RevenueReportHelper;

import cachekey.MediaCacheKey;

import gallery.BookmarkPresenterContract;

import logging.Logger2;

import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import popup.MenuItemData;
import popup.PopupMenuView;

import scheduler.EventScheduler;

import threading.WorkerRunner;

/**
 * Each instance fills one role. Holder and ad must be the types that the called method casts them
 * to, or the cast throws when the callback fires.
 */
public final class u_2
implements ListenerSet.Event,
OnPaidEventListener,
p_2.a_2,
WorkerRunner.WorkerTask,
PopupMenuView.OnItemClickListener {
    // Selects which of the bundled callbacks this instance performs.
    public final int kind;
    public final Object holder;
    public final Object ad;

    public u_2(int kind, Object holder, Object ad) {
        this.kind = kind;
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final boolean onItemClick(int position, MenuItemData menuItemData) {
        WebBrowserBookmarkActivity.BookmarkAdapterCallback callback =
                (WebBrowserBookmarkActivity.BookmarkAdapterCallback) this.holder;
        MediaCacheKey bookmark = (MediaCacheKey) this.ad;
        WebBrowserBookmarkActivity webBrowserBookmarkActivity = callback.getOuter();
        // Position 0 opens the edit dialog. Any other position deletes the bookmark, which the
        // presenter identifies by its size field.
        if (position == 0) {
            WebBrowserBookmarkActivity.EditBookmarkDialog.newInstance(bookmark.size, bookmark.name, bookmark.path)
                    .showSafely(webBrowserBookmarkActivity, "EditBookmarkDialogFragment");
        } else {
            long size = bookmark.size;
            ((BookmarkPresenterContract) webBrowserBookmarkActivity.presenterDelegate.getPresenter()).removeBookmark(size);
        }
        // Always returns true, so every menu click counts as handled.
        return true;
    }

    @Override
    public final Object execute() {
        EventScheduler scheduler = (EventScheduler) this.holder;
        Iterable items = (Iterable) this.ad;
        // The result is always null, so a caller learns only that the save finished.
        scheduler.store.saveAll(items);
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object ad = this.ad;
        Object holder = this.holder;
        // Kind 0 goes to media3, and 2, 3 and all others go to AppLovin. Kind 1 has no case, so it
        // falls to default and its ad is cast to am_2.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) holder, (CueGroup) ad, (AnalyticsListener) listener);
                return;
            case 2:
                com.applovin.exoplayer2.a.a_2.p((com.applovin.exoplayer2.a.b_2.a_2) holder, (Exception) ad,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            case 3:
                com.applovin.exoplayer2.a.a_2.W((com.applovin.exoplayer2.a.b_2.a_2) holder, (ac_2) ad,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) holder, (am_2) ad,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenAdProvider.AdmobAppOpenLoader loader = (AppOpenAdProvider.AdmobAppOpenLoader) this.holder;
        AppOpenAd appOpenAd = (AppOpenAd) this.ad;
        AppOpenAdProvider.AdmobAppOpenLoader.Listener pendingListener = loader.pendingListener;
        // Revenue is reported only while a listener is pending. With none, the paid event is
        // dropped.
        if (pendingListener != null) {
            k0_2 callback = (k0_2) pendingListener;
            AppOpenAdProvider provider = (AppOpenAdProvider) callback.owner;
            String placement = (String) callback.value;
            Context context = provider.context;
            AdType adType = AdType.AppOpen;
            String responseId = appOpenAd.getResponseInfo().getResponseId();
            String adUnitId = appOpenAd.getAdUnitId();
            // Converts micros to currency units, so 1500000 micros gives 1.5.
            double value = adValue.getValueMicros() * 1.0 / 1000000.0;
            int precisionType = adValue.getPrecisionType();
            Logger2 logger2 = RevenueReportHelper.logger;
            // Precision 1 maps to estimated, 2 to publisher_defined and 3 to exact. Any other
            // value maps to undefined.
            RevenueReportHelper.reportAdmobRevenue(context, adType, responseId, "app_open_unit", adUnitId, value,
                    precisionType != 1
                    ? precisionType != 2 ? precisionType != 3 ? "undefined" : "exact" : "publisher_defined"
                    : "estimated", placement, provider.sourceId);
        }
    }
}
