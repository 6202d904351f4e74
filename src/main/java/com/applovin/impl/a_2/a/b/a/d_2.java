/*
 * Routes clicks from many unrelated screens through one View.OnClickListener, choosing the action
 * by actionId and casting target to the screen, dialog or view paired with that id. Most branches
 * finish an activity, dismiss a dialog through dismissSafely with its host (which may be null), or
 * start another screen. A few change state first, such as the clipboard setting, the empty-folder
 * hand-off through DataCenter, or the PIN entry. Branches that need a host Context check it for
 * null and then skip the launch, but they still dismiss the dialog. Only the Me tab branch reads
 * the clicked view, taking the row position from its tag.
 */
package com.applovin.impl.a_2.a.b.a;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

import clipboard.monitor.ClipboardMonitor;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.main.BaseMainActivity;
import ora.lib.common.ui.activity.RateStartsActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import permissionguide.PermissionChecks;
import ui.toolkit.MeFragment;
import util.AppUtils;

// Dispatches a click to the target object according to the action id.
public final class d_2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; ids with no case do nothing.
     */
    public final int actionId;
    /**
     * Its runtime type must match the branch its id selects, or the cast throws.
     */
    public final Object target;

    public d_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 3: {
                // The pinned group header above an expandable list: toggles the group it shows.
                app.recycler.expandable.StickyHeaderHelper helper = (app.recycler.expandable.StickyHeaderHelper) target;
                // -1 means no group is pinned, so there is nothing to toggle.
                if (helper.stickyPosition == -1) {
                    break;
                }
                // The adapter's return value sets the header's new state: true collapses it and
                // false expands it, so the header stays in step with the group it pins.
                if (helper.adapter.onGroupClick(helper.stickyPosition)) {
                    helper.header.collapse();
                } else {
                    helper.header.expand();
                }
                break;
            }
            case 5:
                // Licence upgrade screen, upgraded view: "Done" leaves the screen.
                ((app.license.upgrade.BaseLicenseUpgradeActivity) target).finish();
                break;
            case 7: {
                // A row of the Me tab; the row's tag holds its position id.
                MeFragment fragment = (MeFragment) target;
                Context context = fragment.getContext();
                // A detached fragment, or a row whose tag is not an ItemTag, is ignored.
                if (context == null || !(view.getTag() instanceof MeFragment.ItemTag)) {
                    return;
                }
                int position = ((MeFragment.ItemTag) view.getTag()).position;
                // Positions 1 and 3 have no branch, so clicks on those rows do nothing here.
                if (position == 0) {
                    AppLicenseUpgradeActivity.startFromMedia(context, "MeTab");
                } else if (position == 2) {
                    context.startActivity(new Intent(context, SettingsActivity.class));
                } else if (position == 4) {
                    context.startActivity(new Intent(context, RateStartsActivity.class));
                } else if (position == 5) {
                    AppUtils.sendFeedbackEmail(context);
                } else if (position == 6) {
                    context.startActivity(new Intent(context, DeveloperActivity.class));
                }
                break;
            }
            case 8:
            case 12:
            case 14:
            case 16:
            case 19:
                // Title-bar back: antivirus and app lock developer screens, app lock settings, app
                // lock set-up (InitAppLockActivity), backup manager.
                ((android.app.Activity) target).finish();
                break;
            case 9:
                // Antivirus: title-bar back, as the back key (asks first while a scan runs).
                ((ora.lib.antivirus.ui.activity.AntivirusMainActivity) target).onBackPressed();
                break;
            case 11:
                // App diary: the exact-alarm banner opens the system's exact-alarm page.
                PermissionChecks.requestExactAlarmPermission((android.app.Activity) target, 0, true);
                break;
            case 13: {
                // App lock, draw-over-apps dialog: "Continue" opens this app's overlay permission
                // page (the lock is passed when the user comes back) and closes the dialog.
                ora.lib.applock.ui.activity.AppLockMainActivity.FloatWindowPermissionDialog dialog =
                        (ora.lib.applock.ui.activity.AppLockMainActivity.FloatWindowPermissionDialog) target;
                ora.lib.applock.ui.activity.AppLockMainActivity activity =
                        (ora.lib.applock.ui.activity.AppLockMainActivity) dialog.getActivity();
                // With no host activity, neither the permission page nor the pass flag is set, but
                // the dialog is still dismissed below.
                if (activity != null) {
                    new androidx.activity.a_2(activity, 28).run();
                    activity.passLockForNextStop = true;
                }
                dialog.dismissSafely(activity);
                break;
            }
            case 15:
                // Break-in alert list, edit bar: the delete icon asks before deleting the selected alerts.
                new ora.lib.applock.ui.activity.BreakInAlertListActivity.ConfirmClearAlertsDialog()
                        .showSafely((FragmentActivity) target, "ConfirmClearAlertsDialogFragment");
                break;
            case 18: {
                // Lock screen PIN pad: the remove key drops the last digit.
                android.widget.EditText entry = ((ora.lib.applock.ui.view.LockingView) target).passwordEntry;
                String text = entry.getText().toString();
                // An empty entry is left unchanged; without this check, substring(0, -1) would
                // throw.
                if (!text.isEmpty()) {
                    entry.setText(text.substring(0, text.length() - 1));
                }
                break;
            }
            case 10:
                // Virus pattern update failed: "Retry" runs the update again.
                ((VirusPatternUpdateActivity) target).presenterDelegate.getPresenter().startUpdate();
                break;
            case 22: {
                // Empty folder cleaner: the clean button hands the found folders to the clean
                // screen (through DataCenter, the key that screen reads) and closes this one.
                ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity activity =
                        (ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity) target;
                // The list is stored before the next screen starts, so it is there when that
                // screen reads the key.
                app.core.DataCenter.getInstance().put(activity.adapter.items, "empty_folder://" + "empty_folders");
                activity.startActivity(new Intent(activity, ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity.class));
                // Finishing drops the scan screen from the back stack, so going back from the
                // clean screen does not return to it.
                activity.finish();
                break;
            }
            case 23: {
                // Empty folder settings, Android/data grant dialog: "Grant" opens the document
                // tree picker on Android/data; the settings screen reads the answer (request 43).
                com.welvelix.common.ui.dialog.ThinkDialogFragment dialog =
                        (com.welvelix.common.ui.dialog.ThinkDialogFragment) target;
                FragmentActivity activity = dialog.getActivity();
                // With no host activity the picker is not opened, but the dialog is still
                // dismissed.
                if (activity != null) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.putExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI,
                            Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata"));
                    activity.startActivityForResult(intent, 43);
                    // Over the picker: a guide to tap its bottom button (use this folder).
                    activity.startActivity(new Intent(activity,
                            com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity.class));
                }
                dialog.dismissSafely(activity);
                break;
            }
            case 24: {
                // Game assistant: title-bar back, as the back key (may suggest the shortcut first).
                ora.lib.selmemex.ui.activity.SelmeMexMainActivity activity =
                        (ora.lib.selmemex.ui.activity.SelmeMexMainActivity) target;
                // The screen closes only when the call returns true; on false it stays open.
                if (activity.tryShowCreateShortcutDialog()) {
                    activity.finish();
                }
                break;
            }
            case 25: {
                // Junk clean dialog: the close icon (dismissing also finishes the host activity).
                com.welvelix.common.ui.dialog.ThinkDialogFragment fragment =
                        (com.welvelix.common.ui.dialog.ThinkDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 26: {
                // Junk scan screen, files-access dialog: "Not now".
                com.welvelix.common.ui.dialog.ThinkDialogFragment dialog =
                        (com.welvelix.common.ui.dialog.ThinkDialogFragment) target;
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 27:
                ((AboutActivity) target).finish();
                break;
            case 21:
                // Suggest-upgrade-premium offer: the close icon (finish goes on to the one-off sale).
                ((ora.lib.common.ui.activity.SuggestUpgradePremiumActivity) target).finish();
                break;
            case 28: {
                // Subscriptions are managed on the store's own page.
                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
                // The store page is opened for this app's own package name through a plain VIEW
                // intent.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName()));
                activity.startActivity(intent);
                break;
            }
            // Notification suggestion dialog: the click requests the post-notifications permission
            // from the host activity, then dismisses the dialog.
            case 29: {
                BaseMainActivity.SuggestPostNotificationDialogFragment fragment =
                        (BaseMainActivity.SuggestPostNotificationDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // The request needs a host; the dialog is dismissed whether or not there is one.
                if (activity != null) {
                    PermissionChecks.requestPostNotifications(activity);
                }
                fragment.dismissSafely(activity);
                break;
            }
            case 17: {
                // Lock screen title bar: the more button drops down the menu of the items that
                // LockingView added (forgot password, settings, do not lock, the lock option).
                ora.lib.applock.ui.view.LockingTitleBar titleBar = (ora.lib.applock.ui.view.LockingTitleBar) target;
                // The popup is built once, on the first click, and reused; later clicks only show
                // it again under moreButton.
                if (titleBar.popup == null) {
                    titleBar.popup = titleBar.new TitleBarPopup(titleBar.popupContainer);
                    titleBar.popup.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleBar.popup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleBar.popup.setFocusable(true);
                    // A background drawable together with focusable lets an outside touch or the
                    // back key close the popup.
                    titleBar.popup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
                titleBar.popup.showAsDropDown(titleBar.moreButton);
                break;
            }
            case 20: {
                // Clipboard manager: the enable button switches monitoring on (the setting the
                // screen and its settings page read) and hides the prompt.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                // apply saves the setting asynchronously; monitoring starts in the same click
                // without waiting for the write.
                activity.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE).edit()
                        .putBoolean("clipboard_manager_enabled", true).apply();
                ClipboardMonitor.getInstance(activity).startMonitoring();
                // GONE also removes the prompt from the layout, so the content below it moves up.
                activity.enableLayout.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
