/*
 * Routes view clicks for many unrelated screens through one listener class. Each instance pairs a
 * target object with an integer action id, and onClick casts the target to the type that id
 * expects before running that screen's handler. The target's real type must match the id given at
 * construction, or the cast throws on click. The two companion helpers start activities from a
 * context or a fragment. They log the call, drop a null intent and pass each other intent to ad
 * click detection first. One branch of onClick uses the context helper and another uses the
 * fragment helper.
 */
package com.applovin.impl.listeners

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import analytics.Analytics
import androidx.constraintlayout.core.state.g_2
import androidx.fragment.app.Fragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.taskresult.card.CardBase
import com.velvotra.core.AdsManager
import com.inmobi.media.AdActionView
import com.inmobi.media.AdControlView
import com.inmobi.media.ClickableAdView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.welvelix.common.appupdate.UpdateByGpFlexibleDialogActivity
import com.welvelix.common.ui.view.TitleBar
import app.main.BaseMainActivity
import app.core2.StoragePermissionUtil
import permissionguide.PermissionHelper
import analytics.userid.ActionRunnable2
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity
import ora.lib.appdiary.ui.activity.AppDiaryActivity
import ora.lib.applock.ui.activity.AppLockSettingsActivity
import ora.lib.applock.ui.activity.ChooseLockPatternActivity
import ora.lib.applock.ui.activity.SecurityQuestionActivity
import ora.lib.applock.ui.view.LockingView
import ora.lib.appmanager.ui.activity.AppManagerActivity
import ora.lib.battery.ui.activity.BatteryDeveloperActivity
import ora.lib.common.ui.activity.BindNotificationDialogActivity
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity
import ora.lib.selmemex.ui.activity.AddGameActivity
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity
import ora.lib.mireria.ui.activity.ScanJunkActivity
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity

/**
 * Shared click listener that runs the handler selected by [actionId] on [target].
 */
class ViewClickListener(val target: Any, val actionId: Int): View.OnClickListener {
    /**
     * The clicked view is only used for ids 5 to 7, where it is handed to the ad view handlers,
     * and in the else branch, where it schedules a delayed task.
     */
    override fun onClick(view: View) {
        // Any id outside 5 to 28 falls to the else branch and is cast to
        // SuggestSamsungNeverSleepDialogFragment.
        when (actionId) {
            // Ids 5 to 7 forward both the target and the clicked view to a static handler on the
            // target's own class.
            5 -> {
                ClickableAdView.handleClick(target as ClickableAdView, view)
            }
            6 -> {
                AdControlView.handleClick(target as AdControlView, view)
            }
            7 -> {
                AdActionView.handleClick(target as AdActionView, view)
            }
            8 -> {
                // The fragment's context must still be present at click time, because the non-null
                // assertion on the next line throws when it is null. completeUpdate then asks the
                // Play app update manager to finish a pending update.
                val activity = (target as UpdateByGpFlexibleDialogActivity.UpdateByGpFlexibleDialogFragment).context
                AppUpdateManagerFactory.create(activity!!).completeUpdate()
            }
            9 -> {
                val titleBar = target as TitleBar
                // Restores the mode saved in mPreviousMode when one exists. With no saved mode,
                // the bar falls back to Mode.View.
                if (titleBar.mPreviousMode != null) {
                    titleBar.setTitleMode(titleBar.mPreviousMode)
                } else {
                    titleBar.setTitleMode(TitleBar.Mode.View)
                }
            }
            10 -> {
                (target as AntivirusAppsActivity).run {
                    // A new dialog is built on every click and shown with the activity as host
                    // under a fixed tag.
                    val dialog = AntivirusAppsActivity.AddToIgnoreListDialog()
                    val tag = "AddToIgnoreConfirmDialogFragment"
                    dialog.showSafely(target, tag)
                }
            }
            // Ids 11, 12, 14, 20, 23 and 25 do nothing but finish the target activity.
            11 -> {
                (target as AntivirusIgnoreListMainActivity).finish()
            }
            12 -> {
                (target as AntivirusSettingsActivity).finish()
            }
            13 -> {
                (target as RealtimeVirusDetectedActivity).run {
                    // ActionRunnable2 with id 7 is started on its own thread before finish(), so
                    // it is launched while the activity is still alive. finish does not wait for
                    // that thread.
                    Thread(ActionRunnable2(target, 7)).start()
                    finish()
                }
            }
            14 -> {
                (target as AppDiaryActivity).finish()
            }
            15 -> {
                (target as AppLockSettingsActivity.ChooseLockTypeDialog).run {
                    // The dialog is dismissed first, and then its host is looked up. getActivity
                    // returns null once the fragment is detached, and in that case
                    // startResetPassword is not called.
                    dismiss()
                    val activity = getActivity() as AppLockSettingsActivity?
                    if (activity != null) {
                        AppLockSettingsActivity.startResetPassword(activity, 1)
                    }
                }
            }
            16 -> {
                (target as ChooseLockPatternActivity).run {
                    handleActionClick()
                }
            }
            17 -> {
                (target as SecurityQuestionActivity).run {
                    val dialog = SecurityQuestionActivity.SecurityQuestionDialog()
                    val tag = "ChooseQuestionsDialogFragment"
                    dialog.showSafely(target, tag)
                }
            }
            18 -> {
                (target as LockingView).run {
                    // Reports menu action 2 to the view's callback, then dismisses the title bar
                    // popup. When no popup exists, the safe call skips the dismissal.
                    callback.onMenuAction(2)
                    titleBar.popup?.dismiss()
                }
            }
            19 -> {
                (target as AppManagerActivity).run {
                    val packageNames = selectedPackages
                    // The backup confirmation opens only when a selection exists and holds at
                    // least one package. The count travels in the fragment arguments under
                    // BACKUP_APPS_COUNT. For example, three selected packages produce a dialog
                    // built with count 3, while an empty or null selection leaves the click with
                    // no effect.
                    if (packageNames != null) {
                        val size = packageNames.size
                        if (size > 0) {
                            val fragment = AppManagerActivity.BackupConfirmDialogFragment()
                            val args = Bundle()
                            args.putInt("BACKUP_APPS_COUNT", size)
                            fragment.arguments = args
                            fragment.showSafely(target, "backup_confirm_dialog")
                        }
                    }
                }
            }
            20 -> {
                (target as BatteryDeveloperActivity).finish()
            }
            21 -> {
                val cardView = target as CardBase<*>
                // The card passes its own click to the callback stored in its data. A card with no
                // data, or data with no callback, ignores the click.
                val di = cardView.data
                if (di != null) {
                    val callback = di.callback
                    if (callback != null) {
                        callback.onClick(cardView)
                    }
                }
            }
            22 -> {
                (target as BindNotificationDialogActivity.BindNotificationDialogFragment).run {
                    val activity = getActivity()
                    // The confirmation event is sent before the guide is shown, and it is sent
                    // even when getActivity returned null.
                    Analytics.getInstance().sendEvent("click_bind_notification_confirmed", null)
                    // The requester is created on first use and kept in notificationAccessChecker, so later clicks
                    // reuse the same instance.
                    if (StoragePermissionUtil.notificationAccessChecker == null) {
                        StoragePermissionUtil.notificationAccessChecker = PermissionHelper.createPermissionUtil().createRequest(5)
                    }
                    // The guide is shown with the activity read at the top of this branch.
                    StoragePermissionUtil.notificationAccessChecker.showGuide(activity)
                    AdsManager.getInstance()
                    // The same getInstance and enableBackToFrontAppOpen pair also follows the
                    // external launch in the else branch.
                    AdsManager.enableBackToFrontAppOpen()
                    // The delayed action is posted under the key "Notification".
                    // waitingForPermission is set only after the guide, the ads call and this post
                    // have all been issued.
                    StoragePermissionUtil.postDelayedAction("Notification", g_2(28))
                    waitingForPermission = true
                }
            }
            23 -> {
                (target as DeviceStatusActivity).finish()
            }
            24 -> {
                (target as DuplicateFilesMainActivity).run {
                    // While the activity is finishing, the delete confirmation is not shown, so no
                    // dialog is added to a closing activity.
                    if (!isFinishing) {
                        val f = DuplicateFilesMainActivity.DeleteConfirmDialogFragment()
                        f.showSafely(target, "ConfirmDeleteDuplicateFilesDialogFragment")
                    }
                }
            }
            25 -> {
                (target as SelmeMexAnimActivity).finish()
            }
            26 -> {
                (target as SelmeMexMainActivity).run {
                    // The game screen is opened through startActivityFromContext, so this intent
                    // also goes through the logging and ad click detection in the companion.
                    val intent = Intent(target, AddGameActivity::class.java)
                    startActivityFromContext(target, intent)
                }
            }
            27 -> {
                (target as ScanJunkActivity.GrantPermissionDialog).run {
                    // Closes the permission dialog, passing the host activity to dismissSafely.
                    dismissSafely(getActivity())
                }
            }
            28 -> {
                (target as AppLicenseUpgradeActivity).run {
                    AppLicenseUpgradeActivity.LOG.info("mRestoreTextView")
                    // The presenter is reached through presenterDelegate, and restoreIabPro is
                    // called with true after the log line.
                    presenterDelegate.getPresenter().restoreIabPro(true)
                }
            }
            else -> {
                (target as BaseMainActivity.SuggestSamsungNeverSleepDialogFragment).run {
                    val activity = getActivity()
                    if (activity != null) {
                        val intent = Intent()
                        intent.action = "com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY"
                        intent.setPackage("com.samsung.android.lool")
                        intent.putExtra("activity_type", 2)
                        val packageManager = activity.packageManager
                        // The external screen is launched only if the package manager resolves at
                        // least one default activity for this action and package. When nothing
                        // resolves, the click does nothing and the dialog stays open.
                        val res = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (res.size > 0) {
                            // Starts the activity through the fragment helper, with this dialog
                            // fragment as the caller.
                            startActivityFromFragment(this, intent)
                            // ActionRunnable2 with id 11 is posted on the clicked view to run 500
                            // ms after the launch. The dialog is then dismissed, and back-to-front
                            // app open is enabled.
                            view.postDelayed(ActionRunnable2(activity, 11), 500)
                            dismissSafely(activity)
                            AdsManager.getInstance()
                            AdsManager.enableBackToFrontAppOpen()
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Logs the call and passes the intent to SafeDK's ad click detection before starting it.
        @JvmStatic
        fun startActivityFromContext(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line comes before the null check, so a call with a null intent is still
            // logged even though nothing starts.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.applovin")
            context.startActivity(intent)
        }

        // Logs the call and passes the intent to SafeDK's ad click detection before starting it.
        @JvmStatic
        fun startActivityFromFragment(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // Detection runs on the intent before it is started, so it observes every activity
            // this helper launches.
            BrandSafetyUtils.detectAdClick(intent, "com.applovin")
            fragment.startActivity(intent)
        }
    }

}
