package androidx.media3.exoplayer.video;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.media3.exoplayer.DecoderCounters;

import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.sdk.aa_2;
import com.applovin.impl.sdk.m_2;
import com.applovin.impl.sdk.u_2;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.velvotra.core.AdsCoreApi;
import com.facebook.internal.p_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.ump.UserMessagingPlatform;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c;
import com.inmobi.media.l8_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import adretry.AdRetryTask;

import app.core.AppInfoUtil;

import components.OptionalValueProvider;

import concurrent.DelegatingFuture;

import ads.consent.CompleteRunnable;
import consent.ConsentConfig;
import ads.consent.ConsentFormDismissListener;
import ads.consent.OnCompleteListener2;

import events.Event;
import events.EventHandler;

import inject.DeferredValue;
import inject.ValueProvider;

import app.activity.ActiveActivityManager;

import logging.Logger2;

import ads.max.MaxAdsProvider;
import ads.max.MaxInitWaitTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import perf.PerfPrefsCache;

/** Runs one of several deferred actions, selected by the opcode, on a receiver and a payload. */
public final class e_2 implements Runnable {

    /**
     * Selects which action run() performs. Each value fixes the runtime types of receiver and
     * payload, and a mismatch fails with ClassCastException only when run() executes.
     */
    public final int opcode;

    public final Object payload;
    public final Object receiver;

    /**
     * Argument order is opcode, receiver, payload. The receiver is the object acted on and the
     * payload is its argument.
     */
    public e_2(int opcode, Object receiver, Object payload) {
        this.opcode = opcode;

        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 28 have their own cases. Any other value, including negatives, falls to the
        // default case, which treats receiver as a Context and payload as an Intent.
        switch(opcode) {
            case 0:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher)
                        receiver,
                        (DecoderCounters) payload);
                return;
            case 1:
                {
                    AdRetryTask retryAdsRunnable = (AdRetryTask) receiver;
                    AdRetryTask.RetryListener retryListener = (AdRetryTask.RetryListener) payload;
                    Logger2 retryLogger = AdRetryTask.LOG;

                    // The retry count is logged before the listener runs, so the log shows the
                    // count as it was before this attempt.
                    AdRetryTask.LOG.debug("==> retryAd, retriedTimes: " + retryAdsRunnable.retriedTimes);
                    retryListener.retryAd();
                    return;
                }
            case 2:
                {
                    OnCompleteListener2 onCompleteListener = (OnCompleteListener2)
                            receiver;
                    Activity activity = (Activity) payload;
                    boolean consentEnabled = ConsentConfig.enabled;
                    // The completion listener reaches the consent form only through the dismiss
                    // listener and the CompleteRunnable wrapper.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                            new ConsentFormDismissListener(activity,
                                    new CompleteRunnable(onCompleteListener))
                    );
                    return;
                }
            case 3:
                MaxInitWaitTimer initWaitTimer = (MaxInitWaitTimer)
                        receiver;
                AdsCoreApi.Marker waitingMarker = (AdsCoreApi.Marker)
                        payload;
                MaxAdsProvider.onSdkInitialized(initWaitTimer.owner,
                        waitingMarker);
                return;
            case 4:
                com.applovin.exoplayer2.b.g_2.a_2.d((com.applovin.exoplayer2.b.g_2.a_2) receiver,
                        (Exception) payload);
                return;
            case 5:
                n_2.a_2.g((n_2.a_2) receiver,
                        (com.applovin.exoplayer2.c.e_2) payload);
                return;
            case 6:
                com.applovin.impl.adview.activity.b.a_2.d((com.applovin.impl.adview.n_2) receiver,
                        (Runnable) payload);
                return;
            case 7:
                com.applovin.impl.adview.b_2.u((com.applovin.impl.adview.b_2)
                        receiver, (WebView) payload);
                return;
            case 8:
                com.applovin.impl.mediation.debugger.ui.b.a_2.b(
                        (com.applovin.impl.mediation.debugger.ui.b.a_2) receiver, (Context) payload);
                return;
            case 9:
                com.applovin.impl.sdk.a.b_2.b((com.applovin.impl.sdk.a.b_2) receiver, (WebView) payload);
                return;
            case 10:
                aa_2.a((aa_2) receiver, (GetTopicsRequest) payload);
                return;
            case 11:
                m_2.a((m_2) receiver, (String) payload);
                return;
            case 12:
                com.applovin.impl.sdk.n_2.c((com.applovin.impl.sdk.n_2) receiver, (String) payload);
                return;
            case 13:
                u_2.a((u_2) receiver, (Long) payload);
                return;
            case 14:
                {
                    ImageView imageView = (ImageView) receiver;
                    l_2.e((Uri) payload, imageView);
                    return;
                }
            case 15:
                com.applovin.impl.sdk.utils.m_2.N((AppLovinPostbackListener) receiver, (String) payload);
                return;
            case 16:
                {
                    p_2.b_2 successCallback = (p_2.b_2) receiver;
                    p_2 instance = p_2.a;
                    successCallback.onSuccess();
                    return;
                }
            case 17:
                {
                    JobService jobService = (JobInfoSchedulerService) receiver;
                    JobParameters jobParameters = (JobParameters) payload;
                    int schedulerState = JobInfoSchedulerService.a;
                    // Passing false to jobFinished tells the JobScheduler not to reschedule this
                    // job.
                    jobService.jobFinished(jobParameters, false);
                    return;
                }
            case 18:
                {
                    OptionalValueProvider optionalProvider = (OptionalValueProvider) receiver;
                    ValueProvider provider = (ValueProvider) payload;
                    // This check runs outside the lock. A second call on an already-provided
                    // instance fails here before it can touch the handler.
                    if (optionalProvider.delegate != OptionalValueProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredValue.Handler handler;
                    // The handler is read and cleared in the same critical section that installs
                    // the delegate. A concurrent reader then sees either the old handler or the
                    // new delegate, never a mix.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.handler;
                        optionalProvider.handler = null;
                        optionalProvider.delegate = provider;
                    }
                    // The handler runs after the lock is released, so it can call back into the
                    // provider without holding its monitor.
                    handler.handle(provider);
                    return;
                }
            case 19:
                {
                    Runnable task = (Runnable) receiver;
                    DelegatingFuture.Completer completer = (DelegatingFuture.Completer) payload;
                    // Used by DelegatingExecutor (g_2 opcode 5). A task failure is first recorded
                    // on the completer's outer future and then rethrown, so both the future's
                    // waiters and the executor see it.
                    try {
                        task.run();
                    } catch (Exception exception) {
                        ((DelegatingFuture.CompleterImpl) completer).outer.setException(exception);
                        throw exception;
                    }
                    return;
                }
            case 20:
                {
                    PerfPrefsCache prefsCache = (PerfPrefsCache) receiver;
                    Context context = (Context) payload;
                    // The preferences are fetched at most once. A null context leaves the field
                    // null, so a later call with a context can still fill it.
                    if (prefsCache.sharedPreferences == null && context != null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        prefsCache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    }
                    return;
                }
            case 21:
                ((EventHandler) receiver).handle((Event) payload);
                return;
            case 22:
                com.inmobi.ads.controllers.a_2.a((com.inmobi.ads.controllers.a_2)
                        receiver, (JSONObject) payload);
                return;
            case 23:
                com.inmobi.ads.controllers.a_2.k.a((com.inmobi.ads.controllers.a_2) receiver,
                        (WeakReference) payload);
                return;
            case 24:
                c.A((c) receiver, (AdMetaInfo) payload);
                return;
            case 25:
                com.inmobi.ads.controllers.e_2.t((com.inmobi.ads.controllers.e_2)
                        receiver, (Map) payload);
                return;
            case 26:
                l8_2.D((l8_2) receiver, (AdMetaInfo) payload);
                return;
            case 27:
                InMobiSdk.c((SdkInitializationListener) receiver, (String) payload);
                return;
            case 28:
                {
                    ActiveActivityManager activeActivityManager = (ActiveActivityManager) receiver;
                    Activity activity1 = (Activity) payload;
                    Logger2 managerLogger = ActiveActivityManager.logger;
                    // Listeners hear about the background state only when the app as a whole is no
                    // longer in the foreground, not merely when this activity stops.
                    if(!AppInfoUtil.isAppForeground(false)) {

                        ActiveActivityManager.logger.debug("onBackground. activity: " + activity1);
                        // The started flag is cleared before any listener runs, so listeners that
                        // query the manager already see the background state.
                        activeActivityManager.isStarted = false;
                        for(ActiveActivityManager.ActivityStateListener listener :
                                (ArrayList<ActiveActivityManager.ActivityStateListener>)
                                        activeActivityManager.pendingRunnables) {

                            listener.onBackground();
                        }
                    }
                    return;
                }
            default:
                {
                    Context context = (Context) receiver;
                    Intent intent = (Intent) payload;

                    int manualJump = CommonGuideDialogActivity.DEFAULT_SAY_WHAT;
                    // A null intent is tolerated here and simply starts nothing.
                    startActivitySafely(context, intent);
                    return;
                }
        }
    }

    /** Logs the call, then starts the activity unless the intent is null. */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The context is used only when the intent is non-null. A null context with a non-null
        // intent still throws.
        context.startActivity(intent);
    }
}
