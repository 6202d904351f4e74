package androidx.media3.exoplayer.drm;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import app.core.SizeFormatter;

import photo.model.PhotoImage;

import jalrivia.ui.BeforeAfterController;
import jalrivia.ui.PreviewImageTarget;

import com.applovin.impl.mediation.b.a_2;
import com.applovin.impl.sdk.ad.e_2;
import com.applovin.impl.sdk.u_2;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.inmobi.media.d8_2;
import com.inmobi.media.v7_2;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.util.ImageLoader;

import functions.OneArgFunction;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

import perf.ProcessState;

/**
 * Bundles thirteen tasks keyed by kind. Owner, first and second must have the types the matching
 * case casts to, or run throws ClassCastException.
 */
public final class g_2 implements Runnable {
    // Selects which of the bundled tasks this instance runs.
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public g_2(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) owner,
                        (DrmSessionEventListener) first, (Exception) second);
                return;
            case 1:
                com.applovin.impl.mediation.g_2.e((com.applovin.impl.mediation.g_2) owner, (Runnable) first, (a_2) second);
                return;
            case 2:
                com.applovin.impl.sdk.b_2.b_2.e((com.applovin.impl.sdk.b_2.b_2) owner, (e_2) first, (Runnable) second);
                return;
            case 3:
                u_2.b((u_2) owner, (Long) first, second);
                return;
            case 4:
                l_2.f((com.applovin.impl.sdk.n_2) owner, (Bitmap) first, (ImageView) second);
                return;
            case 5:
                com.applovin.impl.sdk.utils.m_2.w((AppLovinAdRewardListener) owner, (AppLovinAd) first, (Map) second);
                return;
            case 6:
                GaugeManager.d((GaugeManager) owner, (String) first, (ProcessState) second);
                return;
            case 7:
                v7_2.a((v7_2) owner, (d8_2) first, (ViewGroup) second);
                return;
            case 8:
                ShowOperationState.d((ShowOperationState) owner, (UnityAds.UnityAdsShowError) first, (String) second);
                return;
            case 9:
                WebView.a((WebView) owner, (String) first, (ValueCallback) second);
                return;
            case 10:
                // Unlike the other cases, owner here is the String and first is the loader.
                ImageLoader.a((String) owner, (ImageLoader) first, (OneArgFunction) second);
                return;
            case 11:
                {
                    PreviewImageTarget previewImageTarget = (PreviewImageTarget) owner;
                    PhotoImage photoImage = (PhotoImage) first;
                    Bitmap bitmap = (Bitmap) second;
                    String sizeText = SizeFormatter.formatSize(3, photoImage.size);
                    BeforeAfterController controller = previewImageTarget.container;
                    controller.beforeLabel.setText(String.format(Locale.US, sizeText));
                    controller.layout.setBeforeImage(bitmap);
                    controller.loadPreview(photoImage);
                    return;
                }
            default:
                {
                    ScreenshotMainActivity activity = (ScreenshotMainActivity) owner;
                    List list = (List) first;
                    AtomicLong atomicValue = (AtomicLong) second;
                    // 0 is View.VISIBLE and 8 is View.GONE. The empty view shows only for an empty
                    // list, and the loading view is hidden either way.
                    activity.buttonBar.setVisibility(0);
                    activity.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
                    activity.loadingView.setVisibility(8);
                    Long header = atomicValue.get();
                    ScreenshotMainActivity.ScreenshotGroupAdapter screenshotGroupAdapter = activity.adapter;
                    // Read before header is assigned. It decides between inserting a header that
                    // was absent and changing one that was already there.
                    boolean hasHeader = screenshotGroupAdapter.hasHeader();
                    screenshotGroupAdapter.header = header;
                    if (!hasHeader) {
                        screenshotGroupAdapter.notifyItemInserted(0);
                    } else {
                        screenshotGroupAdapter.notifyItemChanged(0);
                    }
                    screenshotGroupAdapter.setGroups(list);
                    // The full refresh follows the group swap, because the header notification
                    // alone would not cover the replaced groups.
                    screenshotGroupAdapter.notifyDataSetChanged();
                    // The dialog closes only after the list and header are in place.
                    activity.dismissDialog();
                    return;
                }
        }
    }
}
