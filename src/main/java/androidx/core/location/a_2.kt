package androidx.core.location

import app.analytics.MultiRoleHolder
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.util.Consumer
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import com.applovin.exoplayer2.l.w_2
import com.applovin.exoplayer2.m.n_2
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.sdk.e.q_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAdDisplayListener
import com.facebook.appevents.g_2
import com.facebook.appevents.o_2
import com.facebook.appevents.t_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.AndroidMemoryReading
import com.google.firebase.perf.v1.CpuMetricReading
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.la_2
import com.inmobi.media.m3_2
import com.inmobi.media.t1_2
import com.inmobi.media.u1_2
import com.safedk.android.utils.Logger
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity
import crashshield.ErrorReporter
import eventlog.EventForwarder
import events.Event
import events.EventHandler
import gauges.CpuReadingCollector
import gauges.MemoryReadingCollector
import guide.SettingsLauncher
import app.permission2.HuaweiPermissionUtil
import app.permission2.MiuiPermissionUtil
import app.permission2.OnePlusPermissionUtil
import app.permission2.SamsungPermissionUtil
import sdk.ContextHolder
import ui.tabs.TabFragment
import ui.tabs.TabManager
import transport.MetricTransport
import transport.PendingMetric
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs one of several small deferred tasks, chosen by [type], on the two stored arguments.
 */
class a_2(@JvmField val type: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) :
    Runnable {
    /**
     * Each type expects arg1 and arg2 of the classes its casts name. A wrong class throws
     * ClassCastException when the task runs, not when it is built. The casts are nullable, so a
     * null argument passes the cast and then fails at the !! in most branches.
     */
    override fun run() {
        when (type) {
            0 -> LocationManagerCompat.a(arg1 as Consumer<Location>?, arg2 as Location?)
            1 -> AudioRendererEventListener.EventDispatcher.c(
                arg1 as AudioRendererEventListener.EventDispatcher?,
                arg2 as DecoderCounters?
            )
            2 -> DrmSessionEventListener.EventDispatcher.e(
                arg1 as DrmSessionEventListener.EventDispatcher?,
                arg2 as DrmSessionEventListener?
            )
            3 -> w_2.a(arg1 as w_2?, arg2 as w_2.b_2?)
            4 -> n_2.a_2.c(arg1 as n_2.a_2?, arg2 as com.applovin.exoplayer2.c.e_2?)
            5 -> com.applovin.impl.adview.activity.b.a_2.i(
                arg1 as com.applovin.impl.adview.n_2?,
                arg2 as Runnable?
            )
            6 -> com.applovin.impl.mediation.d.f_2.i(
                arg1 as com.applovin.impl.mediation.d.f_2?,
                arg2 as MaxErrorImpl?
            )
            7 -> q_2.a(arg1 as q_2?, arg2 as Runnable?)
            8 -> j_2.i(arg1 as j_2?, arg2 as View?)
            9 -> com.applovin.impl.sdk.utils.f_2.a(
                arg1 as com.applovin.impl.sdk.utils.f_2?,
                arg2 as Runnable?
            )
            10 -> m_2.B(arg1 as AppLovinAdDisplayListener?, arg2 as String?)
            11 -> {
                val accessTokenAppId = arg1 as com.facebook.appevents.a_2?
                val appEvent = arg2 as com.facebook.appevents.c?
                val tag = g_2.a
                // While the reporter marks g_2 as suppressed, the whole branch is skipped and the
                // event is not recorded.
                if (!ErrorReporter.isSuppressed(g_2::class.java)) {
                    try {
                        val holder: MultiRoleHolder = g_2.c_3
                        // Adding under the holder's lock keeps concurrent tasks from interleaving
                        // changes to the same event collection.
                        synchronized(holder) {
                            val session: t_2? =
                                holder.getEvents(accessTokenAppId)
                            // With no session for this id, the event is dropped.
                            session?.a(appEvent)
                        }
                        val executor: ScheduledThreadPoolExecutor = com.facebook.appevents.l_2.c_3
                        // Flush right away once enough events are queued, otherwise schedule a delayed flush
                        if (com.facebook.appevents.l_2.a_2.b() != com.facebook.appevents.j_2.EXPLICIT_ONLY &&
                            g_2.c_3.eventCount() > g_2.b
                        ) {
                            g_2.d(o_2.EVENT_THRESHOLD)
                        } else if (g_2.e == null) {
                            g_2.e = g_2.d.schedule(
                                g_2.f, 15,
                                TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        ErrorReporter.report(g_2::class.java, e)
                    }
                }
            }
            12 -> {
                val context = arg1 as Context?
                val logger = arg2 as com.facebook.appevents.l_2?
                val parameters = Bundle()
                val kitList = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val paramKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Bit i is set when the class kitList[i] is present
                var bitmask = 0
                var i = 0
                // Both arrays are walked by the same index, so kitList[i] and paramKeys[i] must
                // stay aligned and the same length. The exit test ++i > 10 allows exactly 11
                // entries; adding a 12th needs a higher bound.
                while (true) {
                    try {
                        Class.forName(kitList[i])
                        parameters.putInt(paramKeys[i], 1)
                        // For example, if only Core and BillingClient are found, bits 0 and 9 are
                        // set, giving 1 + 512 = 513.
                        bitmask = bitmask or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    // The test runs after each probe, so index 10 is still checked before the loop
                    // ends.
                    if (++i > 10) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val sharedPreferences = context!!.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences", 0
                        )
                        // The event is logged only when the set of found classes differs from the
                        // stored one. The stored default is 0, so a first run that finds none of
                        // the classes logs nothing.
                        if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                            logger!!.f("fb_sdk_initialize", parameters)
                        }
                        return
                    }
                }
            }
            13 -> {
                val eventName = arg1 as String?
                val params = arg2 as Bundle?
                val instance = EventForwarder.INSTANCE
                if (!ErrorReporter.isSuppressed(EventForwarder::class.java)) {
                    try {
                        // A fresh logger is built on every call from the context in ContextHolder.
                        val appEventsLogger = com.facebook.appevents.l_2(ContextHolder.getContext(), null)
                        appEventsLogger.d(params, eventName)
                    } catch (e: Throwable) {
                        ErrorReporter.report(EventForwarder::class.java, e)
                    }
                }
            }
            // The handler is the entry's key, not its value. A null entry or key throws.
            14 -> ((arg1 as Map.Entry<*, *>?)!!.key as EventHandler?)!!.handle(arg2 as Event?)
            15 -> {
                val firebaseMessaging = arg1 as FirebaseMessaging?
                val completionSource = arg2 as TaskCompletionSource<Any?>?
                val local = FirebaseMessaging.o
                // This call only forces the null check: a null FirebaseMessaging throws here,
                // before the completion source is touched.
                firebaseMessaging!!.javaClass
                try {
                    // Any Exception from a() completes the task as failed instead of escaping
                    // run(); Errors still propagate.
                    completionSource!!.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    completionSource!!.setException(e)
                }
            }
            16 -> {
                val collector = arg1 as CpuReadingCollector?
                val timer = arg2 as Timer?
                val logger = CpuReadingCollector.logger
                val reading: CpuMetricReading? = collector!!.takeReading(timer)
                // A null reading records nothing.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            17 -> {
                val collector = arg1 as MemoryReadingCollector?
                val timer = arg2 as Timer?
                val logger = MemoryReadingCollector.logger
                val reading: AndroidMemoryReading? = collector!!.takeReading(timer)
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            18 -> {
                val transport = arg1 as MetricTransport?
                val taskWrapper = arg2 as PendingMetric?
                val logger = MetricTransport.logger
                // This only null-checks transport; a null transport throws before send.
                transport!!.javaClass
                transport.send(taskWrapper!!.payload, taskWrapper.state)
            }
            19 -> com.inmobi.ads.controllers.a_2.c(arg1 as com.inmobi.ads.controllers.a_2?, arg2 as la_2?)
            20 -> com.inmobi.ads.controllers.b_2.b(arg1 as com.inmobi.ads.controllers.b_2?, arg2 as AdMetaInfo?)
            21 -> com.inmobi.ads.controllers.e_2.n(
                arg1 as com.inmobi.ads.controllers.e_2?,
                arg2 as com.inmobi.ads.banner.a_2?
            )
            22 -> m3_2.a(arg1 as WindowInsets?, arg2 as Context?)
            23 -> t1_2.a(arg1 as t1_2?, arg2 as u1_2?)
            24 -> {
                val contextTemp = arg1 as Context?
                val intentTemp = arg2 as Intent?
                val guideType = CommonGuideDialogActivity.guideType
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(contextTemp, intentTemp)
            }
            25 -> {
                val util = arg1 as HuaweiPermissionUtil?
                val huaweiActivity = arg2 as Activity?
                val logger = HuaweiPermissionUtil.LOG
                // This only null-checks util, the same as the other utility branches.
                util!!.javaClass
                var otherActivity: Intent
                // SDK_INT > 26 means API 27 and up, so API 26 itself gets the older guide screen.
                otherActivity = if (Build.VERSION.SDK_INT > 26) {
                    Intent(
                        huaweiActivity,
                        MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity::class.java
                    )
                } else {
                    Intent(huaweiActivity, HuaweiAntiKilledGuideDialogActivity::class.java)
                }

                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(huaweiActivity, otherActivity)
            }
            26 -> {
                val miuiUtil = arg1 as MiuiPermissionUtil?
                val activity = arg2 as Activity?
                val logger = MiuiPermissionUtil.logger
                miuiUtil!!.javaClass
                try {
                    // If the accessibility screen cannot be opened, the error is logged and
                    // general settings open instead.
                    MiuiPermissionUtil.openAccessibilitySettings(activity)
                } catch (e: Exception) {
                    MiuiPermissionUtil.logger!!.d(null, e)
                    SettingsLauncher.startGeneralSettings(activity)
                }
            }
            27 -> {
                val onePlusUtil = arg1 as OnePlusPermissionUtil?
                val activity = arg2 as Activity?
                val logger = OnePlusPermissionUtil.logger
                onePlusUtil!!.javaClass
                val intent = Intent(activity, OnePlusAntiKilledGuideDialogActivity::class.java)
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
            }
            28 -> {
                val util = arg1 as SamsungPermissionUtil?
                val activity = arg2 as Activity?
                val logger = SamsungPermissionUtil.logger
                util!!.javaClass
                if (Build.VERSION.SDK_INT > 26) {
                    try {
                        val intent = Intent()
                        // The settings screen is named by an explicit component. If the device
                        // lacks it, startActivity throws, and the catch below falls back to
                        // general settings.
                        intent.setComponent(
                            ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings\$AccessibilityInstalledServiceActivity"
                            )
                        )
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
                        // The guide dialog is shown only after the settings screen has launched
                        // without throwing.
                        CommonGuideDialogActivity.showWithCode(3, activity)
                    } catch (e: Exception) {
                        SamsungPermissionUtil.logger!!
                            .d("Device not have AccessibilityInstalledServiceActivity, e: ", e)
                        SettingsLauncher.startGeneralSettings(activity)
                    }
                } else {
                    SettingsLauncher.startGeneralSettings(activity)
                }
            }
            else -> {
                val tabManager = arg1 as TabManager?
                val tabFragment = arg2 as TabFragment?
                val logger = TabManager.LOG
                tabManager!!.javaClass
                // A detached fragment is skipped entirely.
                if (!tabFragment!!.isDetached) {
                    val tag = tabFragment.tabTag
                    // Only the fragment whose tag matches the manager's current tag is notified. A
                    // null tag never matches.
                    if (tag != null && tag == tabManager.currentTag) {
                        tabFragment.onTabSelected()
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity: Activity?, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            // A null intent is ignored silently, but a null activity with a non-null intent
            // throws.
            if (intent == null) return
            activity!!.startActivity(intent)
        }
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context:Context?,intent:Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // The same rule as the Activity variant: a null intent is skipped, and a null context
            // throws.
            if(intent == null) return;
            context!!.startActivity(intent)
        }
    }
}
