/*
 * Takes a stored pair of arguments and runs one of six actions chosen by the integer type code.
 * Codes 24 through 28 launch an activity, or a vendor-specific settings or guide screen. Every
 * other code re-notifies a tab fragment if it is still attached and current. Each branch casts
 * both arguments to the types it expects, so a code paired with the wrong objects throws a
 * ClassCastException. Activity launches go through the two companion helpers, which log the call
 * and skip a null intent.
 */
package androidx.core.location

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.safedk.android.utils.Logger
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity
import guide.SettingsLauncher
import app.permission2.HuaweiPermissionUtil
import app.permission2.MiuiPermissionUtil
import app.permission2.OnePlusPermissionUtil
import app.permission2.SamsungPermissionUtil
import ui.tabs.TabFragment
import ui.tabs.TabManager

/**
 * Runs one of several small deferred tasks, chosen by [type], on the two stored arguments.
 */
class a_2(@JvmField val type: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) :
    Runnable {
    override fun run() {
        when (type) {
            24 -> {
                // Case 24 passes its context and intent straight to the Context launcher, so the
                // intent is started unchanged.
                val contextTemp = arg1 as Context?
                val intentTemp = arg2 as Intent?
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(contextTemp, intentTemp)
            }
            25 -> {
                val util = arg1 as HuaweiPermissionUtil?
                val huaweiActivity = arg2 as Activity?
                val logger = HuaweiPermissionUtil.LOG
                // The !! makes a null first argument fail here with a NullPointerException before
                // any intent is built.
                util!!.javaClass
                var otherActivity: Intent
                // The newer guide dialog is used only above API 26, so API 26 itself still gets
                // the older Huawei dialog.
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
                // If the accessibility settings screen cannot be opened, the exception is logged
                // and the general settings screen opens instead, so the user still reaches
                // settings.
                try {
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
                // The explicit accessibility component is tried only above API 26; older versions
                // go straight to general settings.
                if (Build.VERSION.SDK_INT > 26) {
                    try {
                        val intent = Intent()
                        // With an explicit component, startActivity throws when the device lacks
                        // that activity, and the catch below turns this into the general settings
                        // fallback.
                        intent.setComponent(
                            ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings\$AccessibilityInstalledServiceActivity"
                            )
                        )
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent)
                        // The guide dialog with code 3 is shown only after the settings launch
                        // succeeds; if the launch throws, it is skipped.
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
                // Any code outside 24 to 28 lands here, including codes below 24.
                val tabManager = arg1 as TabManager?
                val tabFragment = arg2 as TabFragment?
                val logger = TabManager.LOG
                tabManager!!.javaClass
                // A detached fragment is ignored. An attached one is told it was selected only
                // when its non-null tab tag equals the manager's current tag, so a tab that is no
                // longer current is not notified.
                if (!tabFragment!!.isDetached) {
                    val tag = tabFragment.tabTag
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
            // A null intent is silently ignored, but a null activity with a non-null intent throws
            // a NullPointerException.
            if (intent == null) return
            activity!!.startActivity(intent)
        }
        /**
         * Same log-then-launch contract as the Activity helper, but it accepts any Context, such
         * as the one case 24 passes.
         */
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context:Context?,intent:Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if(intent == null) return;
            context!!.startActivity(intent)
        }
    }
}
