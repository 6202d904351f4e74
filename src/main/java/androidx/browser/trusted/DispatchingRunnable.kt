/*
 * Runs a deferred action chosen by an integer kind, casting the untyped target and argument to the
 * types that case expects. Cases 25 to 27 try to open device-specific settings screens and then a
 * guide screen. Case 28 hands missing permission groups to a guide activity. Any other kind sets
 * up and starts the Adjust SDK from a tracker, then runs an optional follow-up. Every activity
 * launch goes through the two companion helpers, which log a debug line and start the activity
 * only when the intent is non-null.
 */
package androidx.browser.trusted

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.safedk.android.utils.Logger
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity
import app.permission2.HuaweiPermissionUtil
import app.permission2.VivoPermissionUtil
import app.permission2.OppoPermissionUtil
import common.DeviceIdHelper
import app.tracking.AdjustTrackHandler
import java.io.Serializable

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchingRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    /**
     * The caller must pair each kind with matching target and argument types. A mismatched pair
     * throws ClassCastException from the casts at the top of that case.
     */
    override fun run() {
        when (kind) {
            // Cases 0-24 (SDK internals naming classes and members that exist nowhere) are left out.
            25 -> {
                val huaweiPermissionUtil = target as HuaweiPermissionUtil
                val activity4 = argument as Activity

                huaweiPermissionUtil.openProtectedAppsSettings(activity4)
                // The guide dialog is shown right after the settings call returns, without waiting
                // for the user to leave that screen.
                CommonGuideDialogActivity.showWithCode(21, activity4)
            }
            26 -> {
                val oppoPermissionUtil = target as OppoPermissionUtil
                val activity2 = argument as Activity

                // When shown is true, the safe-center action is tried first and the guide activity
                // is then attempted either way. Otherwise only the startup-manager intent is
                // tried.
                val mShown = oppoPermissionUtil.shown
                if (mShown) {
                    try {
                        val safeCenterIntent = Intent()
                        safeCenterIntent.setAction("com.oppo.safe.permission.PermissionTopActivity")
                        // A failure here is logged and swallowed, so the guide launch below still
                        // runs.
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2, safeCenterIntent)
                    } catch (e2: Exception) {
                        OppoPermissionUtil.logger.error("OppoPermissionUtil open safe center failed", e2)
                    }

                    val i = Intent()
                    // The guide is addressed by an explicit component name in the app's own
                    // package rather than by a class reference.
                    i.setComponent(ComponentName(activity2.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"))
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
                        // The guide dialog appears only if startActivity did not throw, since both
                        // calls share this try block.
                        CommonGuideDialogActivity.showWithCode(3, activity2)
                    } catch (e2: Exception) {
                        OppoPermissionUtil.logger.error("OppoPermissionUtil perform AutoStartItem failed", e2)
                    }

                }
            }
            27 -> {
                val util = target as VivoPermissionUtil
                val activity = argument as Activity

                try {
                    // getLaunchIntentForPackage returns null when the package is not installed. In
                    // that case nothing is launched and no guide is shown.
                    val intent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure")
                    if (intent != null) {
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
                        CommonGuideDialogActivity.showWithCode(66, activity)
                    }
                } catch (e: Exception) {
                    VivoPermissionUtil.logger.error(null, e)
                }
            }
            28 -> {
                val activity3 = target as RuntimePermissionRequestActivity
                val missingPermissionGroupList = argument as MutableList<String?>

                val intent3 = Intent(activity3, RuntimePermissionGuideActivity::class.java)
                // The list is passed as a Serializable extra. The cast succeeds only if the list's
                // runtime class implements Serializable, as ArrayList does.
                intent3.putExtra("permission_groups", missingPermissionGroupList as Serializable?)
                // Passing zero for both animation resources disables the transition animation.
                activity3.overridePendingTransition(0, 0)
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity3, intent3)
            }
            else -> {
                val callback = target as AdjustTrackHandler.AdRevenueListener
                val firebaseUserId = argument as String?

                // The callback instance carries the tracker and the follow-up action.
                val callbackLambda = callback as androidx.media3.exoplayer.analytics.n_2
                // The tracker and follow-up action are read from the callback's fields. A null
                // follow-up is allowed and is simply skipped at the end.
                val tracker = callbackLambda.b as AdjustTrackHandler
                val postAction = callbackLambda.c as Runnable?

                AdjustTrackHandler.logger2.info("Got firebaseUserId, firebaseUser: $firebaseUserId")

                // For example, sandboxEnabled true selects ENVIRONMENT_SANDBOX, and logEnabled
                // false on the next line gives LogLevel.WARN.
                val environment = if (tracker.sandboxEnabled) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION

                val adjustConfig = AdjustConfig(tracker.application, tracker.trackerName, environment)
                adjustConfig.setLogLevel(if (tracker.logEnabled) LogLevel.DEBUG else LogLevel.WARN)

                // The global callback parameters are set before initSdk is called.
                // firebase_user_id is added only when an id arrived.
                Adjust.addGlobalCallbackParameter("dcid", DeviceIdHelper.getDcid(tracker.application))
                if (firebaseUserId != null) {
                    Adjust.addGlobalCallbackParameter("firebase_user_id", firebaseUserId)
                }

                Adjust.initSdk(adjustConfig)
                // A missing event map does not stop initialization. It is only reported as an
                // error after the SDK has started.
                if (tracker.eventToTokenMap == null) {
                    AdjustTrackHandler.logger2.error("EventToTokenMap not set, all event will not send to adjust", null)
                }

                if (postAction != null) {
                    // The follow-up runs only after initSdk has been called.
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
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

            // A null intent is silently ignored, but the debug line above is still logged first.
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

            // Same null rule as the Activity variant, but this one accepts any Context.
            if (intent == null) {
                return
            }

            context.startActivity(intent)
        }


    }
}
