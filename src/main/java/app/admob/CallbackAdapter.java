/*
 * Holds three untyped slots and reads them differently for each interface it implements, so
 * callers must fill them to match the one callback they use. As a paid-event listener it expects
 * the app-open provider, the ad and the scene, and reports through AdmobPaidEventReporter. As a
 * start-result callback it expects the service starter, the intent and an outer callback. As a
 * native-ad listener it expects the exit dialog fragment and its two layouts. A mismatched set
 * throws ClassCastException when that callback fires.
 */
package app.admob;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdType;
import adlayout.NativeAdLayouts;
import app.core.ForegroundServiceStarter;
import app.main.BaseMainActivity;

public final class CallbackAdapter implements OnPaidEventListener, ForegroundServiceStarter.StartResultCallback,
        AdsManager.NativeAdLoadListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackAdapter(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        AppOpenAd ad = (AppOpenAd) this.second;
        AdmobPaidEventReporter.report(((AdmobAppOpenProvider) this.first).context, AdType.AppOpen, ad.getAdUnitId(),
                ad.getResponseInfo(), value, (String) this.third, ((AdmobAppOpenProvider) this.first).config);
    }

    @Override
    public void onResult(boolean started) {
        ForegroundServiceStarter starter = (ForegroundServiceStarter) this.first;
        Intent intent = (Intent) this.second;
        ForegroundServiceStarter.StartResultCallback callback = (ForegroundServiceStarter.StartResultCallback) this.third;
        starter.getClass();
        ForegroundServiceStarter.LOG.debug("==> doStartBackgroundService, doStartForegroundService callback: " + started);
        // Only after a successful foreground start does it try startServiceSafely and pass that
        // result on; otherwise the outer callback gets false.
        if (started) {
            callback.onResult(ForegroundServiceStarter.startServiceSafely(starter.context, intent));
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onNativeAdLoaded() {
        BaseMainActivity.ExitReminderDialogFragment exitReminderDialogFragment = (BaseMainActivity.ExitReminderDialogFragment) this.first;
        RelativeLayout relativeLayout = (RelativeLayout) this.second;
        LinearLayout linearLayout = (LinearLayout) this.third;
        BaseMainActivity baseMainActivity = (BaseMainActivity) exitReminderDialogFragment.getActivity();
        // The load can finish after the dialog's activity is gone or finishing, in which case
        // rendering is skipped.
        if (baseMainActivity == null || baseMainActivity.isFinishing()) {
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the relative layout is hidden and the linear
        // container is shown before the ad renders into it.
        relativeLayout.setVisibility(8);
        linearLayout.setVisibility(0);
        exitReminderDialogFragment.nativeAd.render(linearLayout, NativeAdLayouts.exitDialog(), "N_AppExitDialog", null);
    }
}
