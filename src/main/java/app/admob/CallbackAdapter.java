package app.admob;

import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import adcommon.AdType;
import adlayout.NativeAdLayouts;
import app.core.ForegroundServiceStarter;
import interop.RolloutsState;
import interop.RolloutsStateSubscriber;
import app.main.BaseMainActivity;
import remoteconfig.RemoteConfigException;
import rollouts.RolloutsSubscriptionHandler;

/**
 * Shared callback holder whose three slots mean different things per interface; each method casts
 * them to the types its caller supplied, so a mismatched construction fails with
 * ClassCastException.
 */
public final class CallbackAdapter implements OnPaidEventListener, com.applovin.impl.mediation.debugger.ui.d.d_2.a_2,
        OnSuccessListener, ForegroundServiceStarter.StartResultCallback, AdsManager.NativeAdLoadListener {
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
        // Here first is the app-open provider, second the shown ad, third the scene string.
        AppOpenAd ad = (AppOpenAd) this.second;
        AdmobPaidEventReporter.report(((AdmobAppOpenProvider) this.first).context, AdType.AppOpen, ad.getAdUnitId(),
                ad.getResponseInfo(), value, (String) this.third, ((AdmobAppOpenProvider) this.first).config);
    }

    @Override
    public void onSuccess(Object obj) {
        // Here first is the rollouts handler, second the config update task, third the subscriber;
        // the success argument itself is not used beyond the cast.
        RolloutsSubscriptionHandler handler = (RolloutsSubscriptionHandler) this.first;
        Task task = (Task) this.second;
        RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber) this.third;
        com.google.firebase.remoteconfig.internal.b_2 configUpdate = (com.google.firebase.remoteconfig.internal.b_2) obj;
        handler.getClass();
        try {
            com.google.firebase.remoteconfig.internal.b_2 configUpdate2 =
                    (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
            // A null result publishes nothing.
            if (configUpdate2 != null) {
                RolloutsState rolloutsStateFromUpdate = handler.stateFactory.createState(configUpdate2);
                // Delivery to the subscriber runs on the handler's executor, not the callback
                // thread.
                handler.executor.execute(new androidx.constraintlayout.motion.widget.a_2(20, subscriber, rolloutsStateFromUpdate));
            }
        }
        catch (RemoteConfigException e) {
            // Failure is logged and swallowed so listening continues.
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    @Override
    public void onResult(boolean started) {
        // Here first is the starter, second the intent, third the callback to report to.
        ForegroundServiceStarter starter = (ForegroundServiceStarter) this.first;
        Intent intent = (Intent) this.second;
        ForegroundServiceStarter.StartResultCallback callback = (ForegroundServiceStarter.StartResultCallback) this.third;
        starter.getClass();
        ForegroundServiceStarter.LOG.debug("==> doStartBackgroundService, doStartForegroundService callback: " + started);
        // Background start is attempted only after the foreground start succeeded; otherwise false
        // is reported straight away.
        if (started) {
            callback.onResult(ForegroundServiceStarter.startBackgroundService(starter.context, intent));
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 adapter, com.applovin.impl.mediation.debugger.ui.d.c item) {
        com.applovin.impl.mediation.debugger.ui.a.c.d((com.applovin.impl.mediation.debugger.ui.a.c) this.first,
                (com.applovin.impl.sdk.n_2) this.second, (com.applovin.impl.mediation.debugger.b.a.a_2) this.third, adapter,
                item);
    }

    @Override
    public void onNativeAdLoaded() {
        // Here first is the exit dialog fragment, second the placeholder layout, third the ad
        // container.
        BaseMainActivity.ExitReminderDialogFragment exitReminderDialogFragment = (BaseMainActivity.ExitReminderDialogFragment) this.first;
        RelativeLayout relativeLayout = (RelativeLayout) this.second;
        LinearLayout linearLayout = (LinearLayout) this.third;
        int i = BaseMainActivity.ExitReminderDialogFragment.defaultValue;
        BaseMainActivity baseMainActivity = (BaseMainActivity) exitReminderDialogFragment.getActivity();
        // The activity may be gone by the time the ad loads; showing then is skipped.
        if (baseMainActivity == null || baseMainActivity.isFinishing()) {
            return;
        }
        // Hides the placeholder (GONE) and reveals the ad container (VISIBLE).
        relativeLayout.setVisibility(8);
        linearLayout.setVisibility(0);
        exitReminderDialogFragment.nativeAd.showAd(linearLayout, NativeAdLayouts.exitDialog(), "N_AppExitDialog", null);
    }
}
