package com.applovin.impl.a_2.a;

import android.content.Intent;
import android.view.View;

import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.selmemex.ui.activity.AddGameActivity;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

import analytics.userid.ActionRunnable2;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

/**
 * Shared click handler of several screens, chosen by id.
 */
public final class b_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public b_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 10: {
                // "Add to ignore list" on the virus-detected card: confirm first.
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                new AntivirusAppsActivity.AddToIgnoreListDialog().showSafely(activity, "AddToIgnoreListDialog");
                return;
            }
            case 11: {
                // Title-bar back of the antivirus ignore list.
                ((AntivirusIgnoreListMainActivity) target).finish();
                return;
            }
            case 12: {
                // Title-bar back of the antivirus settings.
                ((AntivirusSettingsActivity) target).finish();
                return;
            }
            case 13: {
                // "Add to ignore list" of the real-time virus alert: store the app in the ignore
                // list off the main thread and close the alert.
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                new Thread(new ActionRunnable2(activity, 7)).start();
                activity.finish();
                return;
            }
            case 19: {
                // App manager: "Backup" asks to confirm for the selected apps (none selected: nothing).
                ora.lib.appmanager.ui.activity.AppManagerActivity activity = (ora.lib.appmanager.ui.activity.AppManagerActivity) target;
                if (activity.selectedPackages != null && activity.selectedPackages.size() > 0) {
                    ora.lib.appmanager.ui.activity.AppManagerActivity.BackupConfirmDialogFragment dialog = new ora.lib.appmanager.ui.activity.AppManagerActivity.BackupConfirmDialogFragment();
                    android.os.Bundle args = new android.os.Bundle();
                    args.putInt("BACKUP_APPS_COUNT", activity.selectedPackages.size());
                    dialog.setArguments(args);
                    dialog.showSafely(activity, "backup_confirm_dialog");
                }
                break;
            }
            case 18: {
                // Lock screen menu, "Settings": the lock screen's callback opens the app lock
                // settings; the menu closes.
                ora.lib.applock.ui.view.LockingView lockingView = (ora.lib.applock.ui.view.LockingView) target;
                lockingView.callback.onMenuAction(2);
                if (lockingView.titleBar.popup != null) {
                    lockingView.titleBar.popup.dismiss();
                }
                break;
            }
            case 20:
                // Battery developer screen: title-bar back.
                ((BatteryDeveloperActivity) target).finish();
                break;
            case 21: {
                // A result card with a callback was tapped (CardBase.setData): the card's own
                // callback runs, as with its button.
                app.taskresult.card.CardBase card = (app.taskresult.card.CardBase) target;
                if (card.data != null && card.data.callback != null) {
                    card.data.callback.onClick(card);
                }
                break;
            }
            case 22: {
                // "Grant" of the bind-notification dialog: notification access is asked for with
                // the phone's guide; the dialog checks the answer on return (waitingForPermission),
                // and a minute later the result is reported.
                ora.lib.common.ui.activity.BindNotificationDialogActivity.BindNotificationDialogFragment fragment =
                        (ora.lib.common.ui.activity.BindNotificationDialogActivity.BindNotificationDialogFragment) target;
                analytics.Analytics.getInstance().sendEvent("click_bind_notification_confirmed", null);
                if (app.core2.StoragePermissionUtil.adConfig5 == null) {
                    app.core2.StoragePermissionUtil.adConfig5 = permissionguide.PermissionHelper.createPermissionUtil().createRequest(5);
                }
                app.core2.StoragePermissionUtil.adConfig5.showGuide(fragment.getActivity());
                com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
                app.core2.StoragePermissionUtil.postDelayedAction("Notification", new androidx.constraintlayout.core.state.g_2(28));
                fragment.waitingForPermission = true;
                break;
            }
            case 23:
                // Device status: title-bar back.
                ((android.app.Activity) target).finish();
                break;
            case 24: {
                // Duplicate files: "Delete" asks to confirm, unless the screen is closing.
                ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity activity = (ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity) target;
                if (!activity.isFinishing()) {
                    new ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity.DeleteConfirmDialogFragment().showSafely(activity, "ConfirmDeleteDuplicateFilesDialogFragment");
                }
                break;
            }
            case 25:
                // Game boost screen: the close button leaves it.
                ((SelmeMexAnimActivity) target).finish();
                break;
            case 26: {
                // Game assistant: "add games" opens the picker of installed games.
                SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
                activity.startActivity(new Intent(activity, AddGameActivity.class));
                break;
            }
            case 27: {
                // Junk scan screen, permission dialog: the close icon, the same as "Not now".
                ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog dialog =
                        (ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog) target;
                boolean closeToClean = dialog.getArguments() != null && dialog.getArguments().getBoolean("CLOSE_TO_CLEAN", false);
                new ym.NegativeButtonClickListener(dialog, closeToClean).onClick(view);
                break;
            }
            case 28:
                // Upgrade screen: "Restore purchased" asks Google Play for the user's purchases.
                ((AppLicenseUpgradeActivity) target).presenterDelegate.getPresenter().restoreIabPro(true);
                break;
            case 29: {
                // "Enable" of the Samsung never-sleep tip (as the other copy of this dispatcher,
                // listeners/ViewClickListener.kt, does): Device care's list of never sleeping apps
                // with the guide over it 500 ms later; the tip closes and the return to the app shows
                // no app-open ad. Without Device care the tip stays.
                app.main.BaseMainActivity.SuggestSamsungNeverSleepDialogFragment fragment =
                        (app.main.BaseMainActivity.SuggestSamsungNeverSleepDialogFragment) target;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
                    intent.setPackage("com.samsung.android.lool");
                    intent.putExtra("activity_type", 2);
                    if (!activity.getPackageManager().queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                        fragment.startActivity(intent);
                        view.postDelayed(new ActionRunnable2(activity, 11), 500L);
                        fragment.dismissSafely(activity);
                        com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
