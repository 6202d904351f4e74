/*
 * Routes one View.OnClickListener implementation to many screens: each instance pairs a target
 * object with an integer action id, and onClick switches on that id, casts the target to the type
 * that case expects, and runs that screen's click behaviour. Most cases finish an activity, start
 * another screen through the two static start helpers, toggle or select list items, open settings,
 * or begin a purchase and send analytics events. Any id not matched by cases 0 through 28 falls to
 * the default branch, which treats the target as a DurationDialogFragment. The id and target must
 * therefore agree, since a mismatched pair fails with a ClassCastException only when the view is
 * clicked.
 */
package app.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.core.state.g_2;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.UpdateByGpFlexibleDialogActivity;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.vungle.ads.NativeAd;

import jalrivia.ui.AlbumAdapter;

import permissionguide.PermissionChecks;
import permissionguide.PermissionHelper;

import app.ui.click.PhotoGalleryFragment;

import app.main.BaseMainActivity;

import app.core.DataCenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.recommend.ResultFragment;

import applock.adapter.BreakInAlertAdapter;

import model.PurchasePricePair;

import analytics.Analytics;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSelectionListener;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import ora.lib.applock.ui.activity.InitLockPatternActivity;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.mireria.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.main.ui.activity.developer.PushDeveloperActivity;
import ora.lib.main.ui.view.NotificationMessageView;
import ora.lib.main.ui.view.SideMessageView.ActionListener;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.jalrivia.ui.activity.JalriViaSelectActivity;
import ora.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

import app.license.upgrade.BaseLicenseUpgradeActivity;

import usage.AppSizeCache;

import app.packageinfo.PackageKey;

import durationdialog.DurationDialogFragment;

import app.core2.StoragePermissionUtil;

/**
 * Shared click listener; the action id selects what is done with the target object.
 */
public final class ClickAction implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; it is fixed at construction, so a given instance always
     * performs the same action.
     */
    public final int actionId;
    /**
     * Object the chosen case acts on; its runtime type must match the cast in that case, and the
     * listener keeps a strong reference to it for as long as the listener itself is held.
     */
    public final Object target;

    /**
     * The target comes first and the action id second, the reverse of the field order.
     */
    public ClickAction(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0 -> {
                var activity = (UpdateByGpFlexibleDialogActivity) target;
                activity.finish();
            }
            case 1 -> {
                // Case 1 lets any Runnable act as a click handler; it runs synchronously on the
                // thread that delivers the click, which for views is the main thread.
                var t = (Runnable) target;
                t.run();
            }
            case 2 -> {
                var toggleListItemView = (ToggleListItemView) target;
                // Re-attaches the item's own toggle callback to its button before the state may
                // change, so that callback is the button's listener when the flip below happens.
                toggleListItemView.toggleButton.setThinkToggleButtonListener(toggleListItemView.toggleCallback);
                ToggleListItemView.OnToggleItemListener onToggleItemListener = toggleListItemView.toggleListener;
                ThinkToggleButton toggleButton = toggleListItemView.toggleButton;
                // With no listener the button always flips. With a listener, it flips only when
                // interceptToggle returns true; the listener is given the state from before
                // the flip.
                if (onToggleItemListener == null) {
                    if (toggleButton.checked) {
                        toggleButton.turnOff(true);
                    } else {
                        toggleButton.turnOn(true);
                    }
                } else {
                    toggleListItemView.getPosition();
                    // interceptToggle receives the view id, not the adapter position, together
                    // with the current checked state.
                    if (onToggleItemListener.interceptToggle(toggleListItemView.getId(), toggleButton.checked)) {
                        if (toggleButton.checked) {
                            toggleButton.turnOff(true);
                        } else {
                            toggleButton.turnOn(true);
                        }
                    }
                }
            }
            case 3 -> {
                var baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) target;
                // Opens the store's subscription management page with a generic VIEW intent, so
                // whatever app handles that URI answers it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"));

                safedkContextStartActivity(baseLicenseUpgradeActivity, intent);
            }
            case 4 -> {
                var nativeAd = (NativeAd) target;

                // Hands both the ad and the clicked view to NativeAd's static handler.
                NativeAd.c(nativeAd, view);
            }
            case 5 -> {
                var antivirusAppsActivity = (AntivirusAppsActivity) target;
                antivirusAppsActivity.finish();
            }
            case 6 -> {
                var virusPatternUpdateActivity = (VirusPatternUpdateActivity) target;
                virusPatternUpdateActivity.finish();
            }
            case 7 -> {
                BreakInAlertListActivity breakInAlertListActivity = (BreakInAlertListActivity) target;

                // In state 1 a click clears every selection and sets state 2; in state 2 it
                // selects every row and sets state 1; any other state leaves the selection alone
                // and is written back unchanged.
                int state = breakInAlertListActivity.selectCheckBox.getCheckState();
                if (state == 1) {
                    state = 2;
                    BreakInAlertAdapter breakInAlertAdapter = breakInAlertListActivity.adapter;
                    HashMap<Long, String> adapterSelectedMap = breakInAlertAdapter.selectedAlerts;
                    // Clears the adapter's own map in place, so the redraw and the listener both
                    // see that same map, now empty.
                    adapterSelectedMap.clear();
                    breakInAlertAdapter.notifyDataSetChanged();
                    BreakInAlertAdapter.BreakInAlertListener listener = breakInAlertAdapter.listener;
                    if (listener != null) {
                        ((BreakInAlertSelectionListener) listener).updateSelection(adapterSelectedMap);
                    }
                } else if (state == 2) {
                    state = 1;
                    BreakInAlertAdapter breakInAlertAdapter = breakInAlertListActivity.adapter;
                    // Walks the adapter's cursor from its first row, mapping each alert id to that
                    // row's photo path; ids already in the map are overwritten, and an empty
                    // cursor adds nothing but still triggers the redraw and the listener call.
                    if (breakInAlertAdapter.cursor.cursor.moveToFirst()) {
                        HashMap<Long, String> adapterSelectedMap = breakInAlertAdapter.selectedAlerts;
                        do {
                            Long alertId = breakInAlertAdapter.cursor.getAlertId();
                            adapterSelectedMap.put(alertId, breakInAlertAdapter.cursor.cursor.getString(breakInAlertAdapter.cursor.photoPathColumn));
                        } while (breakInAlertAdapter.cursor.cursor.moveToNext());
                    }
                    breakInAlertAdapter.notifyDataSetChanged();
                    BreakInAlertAdapter.BreakInAlertListener listener = breakInAlertAdapter.listener;
                    if (listener != null) {
                        ((BreakInAlertSelectionListener) listener).updateSelection(breakInAlertAdapter.selectedAlerts);
                    }
                }
                // The new check box state is written only after the selection and listener are
                // updated.
                breakInAlertListActivity.selectCheckBox.setCheckState(state);
            }
            case 8 -> {
                InitAppLockActivity initAppLockActivity = (InitAppLockActivity) target;
                // The selected packages go to the next screen through the DataCenter under a fixed
                // key rather than as an intent extra, so the put must happen before the start
                // call.
                HashSet<PackageKey> selectedApps = initAppLockActivity.appAdapter.selectedItems;

                Intent intent = new Intent(initAppLockActivity, InitLockPatternActivity.class);
                DataCenter.getInstance().put(selectedApps, "init_applock_pattern://selected_apps");
                safedkActivityStartActivity(initAppLockActivity, intent);
                // Zero enter and exit animations make the switch to the pattern screen immediate,
                // and finishing removes this screen from the back stack.
                initAppLockActivity.overridePendingTransition(0, 0);
                initAppLockActivity.finish();
            }
            case 9 -> {
                var lockingView = (LockingView) target;
                // Reports menu action 1 to the view's callback first, then dismisses the title bar
                // popup only when one exists.
                lockingView.callback.onMenuAction(1);
                PopupWindow popupWindow = lockingView.titleBar.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
            case 10 -> {
                var appManagerActivity = (AppManagerActivity) target;
                Set<String> packageNames = appManagerActivity.selectedPackages;
                // Returns early on a null or empty selection, so the dialog is never shown with a
                // count of zero.
                if (packageNames == null || packageNames.size() == 0) {
                    return;
                }
                long size = 0L;
                AppSizeCache appSizeCalculator = AppSizeCache.getInstance();
                for (String packageName : packageNames) {
                    // Sizes come from the shared cache and a value of -2 is left out of the total;
                    // for example cached sizes 100, -2 and 50 give 150.
                    long appSize = appSizeCalculator.getSize(packageName);
                    if (appSize != -2) {
                        size += appSize;
                    }
                }

                // The count still includes packages whose size was left out, so it can exceed the
                // number of sizes summed.
                int count = packageNames.size();

                var uninstallDialog = new AppManagerActivity.UninstallConfirmDialogFragment();

                Bundle args = new Bundle();
                args.putInt("UNINSTALL_APPS_COUNT", count);
                args.putLong("FREE_UP_SPACE_SIZE", size);
                // The count and byte total travel in the fragment arguments under the two keys
                // above.
                uninstallDialog.setArguments(args);

                uninstallDialog.showSafely(appManagerActivity, "uninstall_confirm_dialog");
            }
            case 11 -> {
                var resultFragment = (ResultFragment) target;
                FragmentActivity activity = resultFragment.getActivity();
                // Only a host activity implementing AnimationCallback is asked to finish; a
                // detached fragment yields null, which fails instanceof, so the click is then
                // ignored.
                if (activity instanceof ResultFragment.AnimationCallback) {
                    ((ResultFragment.AnimationCallback) activity).finishWithInterstitial();
                }
            }
            case 12 -> {
                SuggestUpgradePremiumActivity suggestUpgradePremiumActivity = (SuggestUpgradePremiumActivity) target;

                // When no product is loaded, this falls back to the upgrade screen and finishes
                // itself instead of purchasing.
                if (suggestUpgradePremiumActivity.subscriptionInfo == null) {
                    // Without loaded subscription info, the user is sent to the general upgrade
                    // screen tagged with this source and this activity closes.
                    AppLicenseUpgradeActivity.startFromMedia(suggestUpgradePremiumActivity, "SuggestUpgradePremium");
                    suggestUpgradePremiumActivity.finish();
                } else {
                    // Buys the pair held in the loaded subscription info through the presenter,
                    // with SuggestUpgrade as the purchase scene.
                    suggestUpgradePremiumActivity.presenterDelegate.getPresenter().purchaseIabProduct(suggestUpgradePremiumActivity.subscriptionInfo.pair, "SuggestUpgrade");
                }
            }
            case 13 -> {
                DuplicateFilesMainActivity duplicateFilesMainActivity = (DuplicateFilesMainActivity) target;
                duplicateFilesMainActivity.finish();
            }
            case 14 -> {
                EmptyFolderMainActivity emptyFolderMainActivity = (EmptyFolderMainActivity) target;

                // Makes the paths view visible and redraws the adapter's list.
                emptyFolderMainActivity.pathsView.setVisibility(View.VISIBLE);
                emptyFolderMainActivity.adapter.notifyDataSetChanged();
            }
            case 15 -> {
                var prepareScanJunkActivity = (PrepareScanJunkActivity) target;
                prepareScanJunkActivity.finish();
            }
            case 16 -> {
                ScanJunkActivity.GrantFilesAccessDialog grantFilesAccessDialog = (ScanJunkActivity.GrantFilesAccessDialog) target;
                // getActivity returns null once the dialog is detached, and the whole case is then
                // skipped, including the dismiss.
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) grantFilesAccessDialog.getActivity();
                if (scanJunkActivity != null) {
                    // The all-files access request is built on first use from createRequest(15)
                    // and cached in a static field, so later clicks reuse the same object.
                    if (StoragePermissionUtil.allFilesAccessChecker == null) {
                        StoragePermissionUtil.allFilesAccessChecker = PermissionHelper.createPermissionUtil().createRequest(15);
                    }
                    StoragePermissionUtil.allFilesAccessChecker.showGuide(scanJunkActivity);
                    AdsManager.getInstance();
                    // Before the dialog is dismissed, the app-open path is enabled for the return
                    // trip and the scan activity's refreshPending flag is set.
                    AdsManager.enableBackToFrontAppOpen();
                    scanJunkActivity.refreshPending = true;
                    grantFilesAccessDialog.dismissSafely(scanJunkActivity);
                }
            }
            case 17 -> {
                var appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) target;
                AppLicenseUpgradeActivity.logger.debug("mPurchaseButton");
                // Starts the purchase of the current offer's pair with Common as the scene, before
                // any analytics are sent.
                appLicenseUpgradeActivity.presenterDelegate.getPresenter().purchaseIabProduct(appLicenseUpgradeActivity.currentOffer.pair, "Common");
                // The purchase has already been asked for when the events are sent. currentOffer must be
                // non-null, because its type is read below.
                Analytics.getInstance().sendEvent("IAP_BeginCommon", null);
                Analytics analytics = Analytics.getInstance();
                HashMap params = androidx.activity.result.a_2.m("purchase_scene", "Common");
                // purchase_type is subs only for ProSubs offers; every other product type is
                // reported as inapp.
                params.put("purchase_type", appLicenseUpgradeActivity.currentOffer.type == PurchasePricePair.ProductType.ProSubs ? "subs" : "inapp");
                params.put("install_days_count", appLicenseUpgradeActivity.getInstallDaysCount());
                params.put("launch_times", appLicenseUpgradeActivity.getLaunchTimes());
                analytics.sendEvent("IAP_Begin", params);
            }
            case 18 -> {
                BaseMainActivity.SuggestPostNotificationDialogFragment suggestPostNotificationDialogFragment = (BaseMainActivity.SuggestPostNotificationDialogFragment) target;
                FragmentActivity activity = suggestPostNotificationDialogFragment.getActivity();
                if (activity != null) {
                    // Dismisses only while attached to an activity, but the canceled event is sent
                    // either way.
                    suggestPostNotificationDialogFragment.dismissSafely(activity);
                }
                Analytics.getInstance().sendEvent("PER_PostNotification", android.support.v4.media.a_2.l("result", "canceled", "from", "MainUI"));
            }
            case 19 -> {
                SuggestRemoveAdsActivity suggestRemoveAdsActivity = (SuggestRemoveAdsActivity) target;
                // Mirrors case 12: without loaded subscription info it falls back to the upgrade
                // screen and finishes, otherwise it buys with SuggestRemoveAds as the scene.
                if (suggestRemoveAdsActivity.subscriptionInfo == null) {
                    AppLicenseUpgradeActivity.startFromMedia(suggestRemoveAdsActivity, "SuggestRemoveAds");
                    suggestRemoveAdsActivity.finish();
                } else {
                    suggestRemoveAdsActivity.presenterDelegate.getPresenter().purchaseIabProduct(suggestRemoveAdsActivity.subscriptionInfo.pair, "SuggestRemoveAds");
                }
            }
            case 20 -> {
                var pushDeveloperActivity = (PushDeveloperActivity) target;
                pushDeveloperActivity.finish();
            }
            case 21 -> {
                NotificationMessageView notificationMessageView = (NotificationMessageView) target;

                // Stops and reports closing only when a listener is set (the side message view's
                // ActionListener).
                if (notificationMessageView.listener != null) {
                    notificationMessageView.stop();
                    notificationMessageView.listener.onClose();
                }
            }
            case 22 -> ((PrepareNetworkSpeedTestActivity) target).finish();
            case 23 -> {
                var networkTrafficMainActivity = (NetworkTrafficMainActivity) target;
                // Opens the permission settings screen for this activity through the shared
                // helper.
                PermissionChecks.openPermissionSettings(networkTrafficMainActivity, 0, true);
            }
            case 24 -> {
                var permissionManagerMainActivity = (PermissionManagerMainActivity) target;
                permissionManagerMainActivity.finish();

            }
            case 25 -> {
                var jalriViaWelcomeActivity = (JalriViaWelcomeActivity) target;
                // Starts the selection screen, then finishes the welcome screen so back does not
                // return to it.
                Intent intent = new Intent(jalriViaWelcomeActivity, JalriViaSelectActivity.class);
                safedkContextStartActivity(jalriViaWelcomeActivity, intent);
                jalriViaWelcomeActivity.finish();
            }
            case 26 -> {
                var albumViewHolder = (AlbumAdapter.AlbumViewHolder) target;
                // The listener comes from the adapter this holder is bound to and is cast to
                // AlbumPickerListener; any other AlbumListener type fails that cast.
                AlbumAdapter.AlbumListener listener = ((AlbumAdapter) albumViewHolder.getBindingAdapter()).listener;
                if (listener != null) {
                    PhotoGalleryFragment.AlbumListDialogFragment.AlbumPickerListener albumPickerListener = (PhotoGalleryFragment.AlbumListDialogFragment.AlbumPickerListener) listener;
                    var owner = albumPickerListener.owner;
                    PhotoGalleryFragment photoGalleryFragment = (PhotoGalleryFragment) owner.getParentFragment();
                    // With no parent gallery fragment nothing happens and the picker stays open;
                    // otherwise the title resets to the recently string, the gallery presenter
                    // refreshes, and the picker is dismissed.
                    if (photoGalleryFragment != null) {
                        photoGalleryFragment.titleText.setText(R.string.recently);
                        photoGalleryFragment.presenterDelegate.getPresenter().onRefresh();
                        owner.dismiss();
                    }
                }
            }
            case 27 -> {
                var activity = (android.app.Activity) target;
                // Case 27 accepts any Activity and runs its normal back handling.
                activity.onBackPressed();
            }
            case 28 -> {
                var recentAppMainActivity = (RecentAppMainActivity) target;
                // Opens permission settings, enables the app-open path for the return, and queues
                // a delayed action under the Usage key.
                PermissionChecks.openPermissionSettings(recentAppMainActivity, 273, true);
                AdsManager.getInstance();
                AdsManager.enableBackToFrontAppOpen();
                StoragePermissionUtil.postDelayedAction("Usage", new g_2(21));
            }
            default -> {
                // Every id outside 0 to 28 lands here, for example 29 or -1, and selects duration
                // option 3.
                DurationDialogFragment durationDialogFragment = (DurationDialogFragment) target;
                durationDialogFragment.selectDuration(3);
            }
        }
    }

    /** Starts the activity unless the intent is null. */
    public static void safedkActivityStartActivity(Activity activity, Intent intent) {
        // The fixed marker is logged before the null check, so it is written even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Starting from an Activity places the new screen in that activity's task.
        activity.startActivity(intent);
    }


    /** Starts the activity unless the intent is null. */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        // The fixed marker is logged before the null check, so it is written even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // For a Context that is not an Activity, the platform expects FLAG_ACTIVITY_NEW_TASK on
        // the intent, which this helper does not add.
        context.startActivity(intent);
    }
}
