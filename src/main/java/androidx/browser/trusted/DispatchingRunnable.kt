package androidx.browser.trusted

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.util.NetworkTypeObserver
import crashguard.ErrorReporter
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.m.o_2
import com.applovin.impl.adview.q_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.ae_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.impl.sdk.utils.l_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.mediation.adapters.NimbusMediationAdapter
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.i8_2
import com.inmobi.media.j8_2
import com.inmobi.media.q7_2
import com.inmobi.media.r5_2
import com.inmobi.media.s8_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.safedk.android.utils.Logger
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity
import banner.BannerEvent
import components.LazySet
import concurrent.ScheduledTaskFuture
import inject.Provider
import inputtracking.TextInputTracker
import app.permission2.HuaweiPermissionUtil
import permission.IqooPermissionUtil
import app.permission2.OppoPermissionUtil
import tools.DcidHelper
import tracking.AdjustTracker
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchingRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * Both fields are cast to the type the selected branch expects, so a mismatched
     * kind/target/argument pairing fails with a ClassCastException when run, not at construction.
     * Any kind above 28 falls through to the Adjust branch.
     */
    override fun run() {
        when (kind) {
            0 -> TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool?, argument as Uri?)
            1 -> ResourcesCompat.FontCallback.b(target as ResourcesCompat.FontCallback?, argument as Typeface?)
            2 -> NetworkTypeObserver.a(target as NetworkTypeObserver?, argument as NetworkTypeObserver.Listener?)
            3 -> com.applovin.exoplayer2.b.g_2.a_2.a(target as com.applovin.exoplayer2.b.g_2.a_2?, argument as Exception?)
            4 -> n_2.a_2.j(target as n_2.a_2?, argument as o_2?)
            5 -> q_2.e(target as q_2?, argument as AppLovinAd?)
            6 -> MaxAdViewImpl.j(target as MaxAdViewImpl?, argument as com.applovin.impl.mediation.b.b_2?)
            7 -> com.applovin.impl.privacy.a.c.h(target as com.applovin.impl.privacy.a.c?, argument as Activity?)
            8 -> ae_2.a(target as ae_2?, argument as WebView?)
            9 -> com.applovin.impl.sdk.n_2.a(target as com.applovin.impl.sdk.n_2?, argument as AppLovinSdk.SdkInitializationListener?)
            10 -> com.applovin.impl.sdk.nativeAd.e_2.a(target as com.applovin.impl.sdk.nativeAd.e_2?, argument as AppLovinNativeAdImpl?)
            11 -> l_2.b(target as ImageView?, argument as Bitmap?)
            12 -> m_2.Q(target as AppLovinNativeAdLoadListener?, argument as AppLovinError?)
            13 -> NimbusMediationAdapter.NimbusAdapterAdViewListener.a(target as NimbusMediationAdapter.NimbusAdapterAdViewListener?, argument as AppLovinAd?)
            14 -> {
                // These casts are non-null, so a null target or argument throws before the crash
                // check is reached.
                val view = target as View
                val manager = argument as TextInputTracker
                val managerCopy = TextInputTracker.instances

                // Tracking is skipped entirely once the reporter marks TextInputTracker as
                // crashing, and any Throwable from track is handed back to the reporter instead of
                // propagating out of run.
                if (!ErrorReporter.isCrashing(TextInputTracker::class.java)) {
                    try {
                        // Only EditText views are tracked; any other View is ignored without
                        // error.
                        if (view is EditText) {
                            manager.track(view)
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.handleThrowable(TextInputTracker::class.java, e)
                    }
                }
            }
            15 -> {
                val javascriptActivityState = target as LazySet
                val newInterface = argument as Provider
                // The lock on the set orders this against other code synchronized on the same
                // instance, so a provider is either queued or resolved, never both.
                synchronized(javascriptActivityState) {
                    // While values is still null the provider is kept unresolved; once values
                    // exists, get() is called now and only its result is stored.
                    if (javascriptActivityState.values == null) {
                        javascriptActivityState.pendingProviders.add(newInterface)
                    } else {
                        javascriptActivityState.values!!.add(newInterface.get())
                    }
                }
            }
            16 -> {
                val runnable = target as Runnable
                val future = argument as ScheduledTaskFuture.Completer

                // Only Exception is routed into the completer; an Error thrown by the runnable
                // escapes run and leaves the future unset.
                try {
                    runnable.run()
                    // set(null) runs only after runnable.run() returns normally, so the future
                    // never completes before the work does.
                    future.set(null)
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            17 -> InMobiBanner.a(target as InMobiBanner?, argument as BannerEvent?)
            18 -> com.inmobi.ads.controllers.a_2.k.b(target as com.inmobi.ads.controllers.a_2?, argument as WeakReference<*>?)
            19 -> com.inmobi.ads.controllers.c.B(target as com.inmobi.ads.controllers.c?, argument as AdMetaInfo?)
            20 -> q7_2.a(target, argument as q7_2?)
            21 -> r5_2.a(target as r5_2?, argument as String?)
            22 -> s8_2.a(target as i8_2?, argument as j8_2?)
            23 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd?, argument as AdInfo?)
            24 -> com.ironsource.mediationsdk.testSuite.a_2.c(target as com.ironsource.mediationsdk.testSuite.a_2?, argument as TestSuiteActivity?)
            25 -> {
                val huaweiPermissionUtil = target as HuaweiPermissionUtil
                val activity4 = argument as Activity

                // The guide dialog is shown after the settings screen is launched.
                huaweiPermissionUtil.openProtectedAppsSettings(activity4)
                CommonGuideDialogActivity.showGuideDialog(21, activity4)
            }
            26 -> {
                val oppoPermissionUtil = target as OppoPermissionUtil
                val activity2 = argument as Activity

                val mShown = oppoPermissionUtil.shown
                // The branch picks between opening the safe-center action followed by a guide
                // dialog, or the startup-manager action followed by a different guide dialog.
                if (mShown) {
                    try {
                        val safeCenterIntent = Intent()
                        safeCenterIntent.setAction("com.oppo.safe.permission.PermissionTopActivity")
                        // A failure here is logged and the second launch below is still attempted.
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2, safeCenterIntent)
                    } catch (e2: Exception) {
                        OppoPermissionUtil.logger.error("OppoPermissionUtil open safe center failed", e2)
                    }

                    val i = Intent()
                    i.setComponent(ComponentName(activity2.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"))
                    // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(0x10000000)
                    i.putExtra("SayWhat", 49)
                    try {
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2, i)
                    } catch (e2: Exception) {
                        OppoPermissionUtil.logger.error("OppoPermissionUtil perform AutoStartItem failed", e2)
                    }
                } else {
                    val i = Intent("android.intent.action.startup_manager")
                    try {
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2, i)
                        // The guide dialog is shown only if startActivity did not throw, because
                        // both calls share one try block.
                        CommonGuideDialogActivity.showGuideDialog(3, activity2)
                    } catch (e2: Exception) {
                        OppoPermissionUtil.logger.error("OppoPermissionUtil perform AutoStartItem failed", e2)
                    }

                }
            }
            27 -> {
                val util = target as IqooPermissionUtil
                val activity = argument as Activity

                try {
                    val intent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure")
                    // getLaunchIntentForPackage returns null when the package is not installed; in
                    // that case nothing is launched and no dialog is shown.
                    if (intent != null) {
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
                        CommonGuideDialogActivity.showGuideDialog(66, activity)
                    }
                } catch (e: Exception) {
                    IqooPermissionUtil.logger.error(null, e)
                }
            }
            28 -> {
                val activity3 = target as RuntimePermissionRequestActivity
                val missingPermissionGroupList = argument as MutableList<String?>

                val intent3 = Intent(activity3, RuntimePermissionGuideActivity::class.java)
                intent3.putExtra("permission_groups", missingPermissionGroupList as Serializable?)
                // Passing 0, 0 suppresses the transition animation for the next activity change.
                activity3.overridePendingTransition(0, 0)
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity3, intent3)
            }
            else -> {
                // The callback is cast to the analytics n_2 type, so any other
                // FirebaseUserIdCallback implementation throws here.
                val callback = target as AdjustTracker.FirebaseUserIdCallback
                val firebaseUserId = argument as String?

                // The callback instance carries the tracker and the follow-up action.
                val callbackLambda = callback as androidx.media3.exoplayer.analytics.n_2
                val tracker = callbackLambda.b as AdjustTracker
                val postAction = callbackLambda.c_3 as Runnable?

                AdjustTracker.logger.info("Got firebaseUserId, firebaseUser: $firebaseUserId")

                val environment = if (tracker.useSandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION

                val adjustConfig = AdjustConfig(tracker.application, tracker.appToken, environment)
                adjustConfig.setLogLevel(if (tracker.verboseLogging) LogLevel.DEBUG else LogLevel.WARN)

                // Session callback parameters are added before Adjust.onCreate so they are already
                // set when the SDK is configured with this config.
                Adjust.addSessionCallbackParameter("dcid", DcidHelper.getDcid(tracker.application))
                // A null firebase user id only omits that parameter; Adjust is still initialized.
                if (firebaseUserId != null) {
                    Adjust.addSessionCallbackParameter("firebase_user_id", firebaseUserId)
                }

                Adjust.onCreate(adjustConfig)
                // A missing token map is only logged; initialization is not undone and postAction
                // still runs.
                if (tracker.eventToTokenMap == null) {
                    AdjustTracker.logger.error("EventToTokenMap not set, all event will not send to adjust", null)
                }

                // postAction runs last, after Adjust.onCreate, so follow-up work sees an
                // initialized SDK.
                if (postAction != null) {
                    postAction.run()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(
            activity: Activity,
            intent: Intent?
        ) {
            // The call is logged even when the intent is null and nothing is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

            // A null intent is a silent no-op rather than an exception from startActivity.
            if (intent == null) {
                return
            }

            activity.startActivity(intent)
        }

        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
            context: Context,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

            // As with the Activity variant, a null intent returns after logging without starting
            // anything.
            if (intent == null) {
                return
            }

            context.startActivity(intent)
        }


    }
}
