/*
 * Routes clicks from many screens. The constructor takes the target first and the id second, and
 * onClick casts target to the type that id expects before acting. Most cases close something,
 * either finishing an activity or dismissing a ThinkDialogFragment. Others open a feature, start a
 * game, open the clip editor, request usage access or leave selection mode. A target of the wrong
 * type for its id throws ClassCastException, and unknown ids do nothing.
 */
package com.applovin.mediation.nativeAds;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

import android.os.Bundle;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.listadapter.GameRemoveAdapter;

import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

/**
 * Shared click handler of several screens, chosen by id.
 */
public final class a_2 implements View.OnClickListener {
    /**
     * The case key; it must match the runtime type of target, or the cast in onClick fails.
     */
    public final int id;
    public final Object target;

    /**
     * The argument order is (target, id), the reverse of the field order.
     */
    public a_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 17:
                // Device status: the storage usage row opens the junk clean.
                app.core2.FeatureRouter.routeFeature((android.app.Activity) target, "junk_clean", null);
                break;
            case 18: {
                // Empty folder settings, Android/data grant dialog: "Not now" cancels it (its
                // onCancel turns the setting off again).
                android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) target).getDialog();
                // getDialog is null when the fragment has no dialog yet or no longer has one, and
                // then the click is ignored.
                if (dialog != null) {
                    dialog.cancel();
                }
                break;
            }
            case 19: {
                // Game assistant list: the row's button starts that game behind the boost animation.
                GameRemoveAdapter.GameViewHolder holder = (GameRemoveAdapter.GameViewHolder) target;
                // getBindingAdapter is null once the holder is no longer bound to an adapter, for
                // example after the row was recycled away.
                GameRemoveAdapter adapter = (GameRemoveAdapter) holder.getBindingAdapter();
                if (adapter == null) {
                    return;
                }
                // The position is read at click time, not cached at bind time, so inserts and
                // removals since binding are honoured.
                int position = holder.getBindingAdapterPosition();
                // A stale position such as NO_POSITION (-1), or one past a shrunken list, is
                // dropped instead of indexing out of range.
                if (position < 0 || adapter.apps == null || position >= adapter.apps.size()) {
                    return;
                }
                GameApp gameApp = adapter.apps.get(position);
                Intent intent = new Intent(adapter.activity, SelmeMexAnimActivity.class);
                // The GameApp travels as an intent extra, so it has to be Parcelable or
                // Serializable; start_game_app is the key the receiving screen must read.
                intent.putExtra("start_game_app", gameApp);
                adapter.activity.startActivity(intent);
                break;
            }
            case 2:   // update dialog: "not now"
            case 10:  // app lock's overlay-permission dialog: "not now"
            case 23:  // exit-reminder dialog of the main screen: close
            case 24:  // suggest-ignore-battery-optimization dialog: close
            case 25: { // suggest-uninstall-obsolete-version dialog: close
                // All five ids run the same body; dismissSafely gets the dialog's host activity,
                // which is null once the fragment is detached.
                ThinkDialogFragment dialog = (ThinkDialogFragment) target;
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 22:
                // Licence upgrade screen, upgraded view: "Done" leaves the screen.
                ((ora.lib.main.ui.activity.AppLicenseUpgradeActivity) target).finish();
                break;
            case 20:
                // Junk clean developer screen: title-bar back.
                ((ora.lib.mireria.ui.activity.MireRiaDeveloperActivity) target).finish();
                break;
            case 21: {
                // Junk scan screen, files-access dialog: the close icon.
                com.welvelix.common.ui.dialog.ThinkDialogFragment dialog =
                        (com.welvelix.common.ui.dialog.ThinkDialogFragment) target;
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            // Cases 7, 8, 12, 13, 20, 22, 26, 27 and 29 only finish their screen, which returns
            // the user to whatever screen lies below it.
            case 7:
                // Licence upgrade screen: title-bar back.
                ((app.license.upgrade.BaseLicenseUpgradeActivity) target).finish();
                break;
            case 8:
                // Virus pattern update: title-bar back.
                ((VirusPatternUpdateActivity) target).finish();
                break;
            case 13:
                // Battery info: title-bar back.
                ((BatteryInfoMainActivity) target).finish();
                break;
            case 15: {
                // Clipboard manager: the edit button opens the edit dialog on the current clip.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                // With no current clip the edit button does nothing, so the dialog never opens
                // without text.
                if (activity.currentClip == null) {
                    return;
                }
                ClipboardManagerActivity.EditClipDialogFragment dialog = new ClipboardManagerActivity.EditClipDialogFragment();
                Bundle args = new Bundle();
                // The clip text is passed in the fragment's arguments under current_clip_content,
                // and arguments survive recreation of the fragment.
                args.putString("current_clip_content", activity.currentClip.text);
                dialog.setArguments(args);
                dialog.showSafely(activity, "EditClipDialogFragment");
                break;
            }
            case 16: {
                // Ignore-battery suggestion screen: the close icon closes the dialog and its screen.
                ThinkDialogFragment dialog = (ThinkDialogFragment) target;
                // The activity is read before dismissing, so the screen can still be finished
                // after the fragment detaches; a null activity means only the dismissal happens.
                android.app.Activity activity = dialog.getActivity();
                dialog.dismissSafely(dialog.getActivity());
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 26:
                // Privacy policy page: title-bar back.
                ((ora.lib.main.ui.activity.PrivacyPolicyActivity) target).finish();
                break;
            case 27:
                // Developer permissions list: title-bar back.
                ((ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity) target).finish();
                break;
            case 29:
                // App permissions: title-bar back.
                ((AppPermissionsActivity) target).finish();
                break;
            case 9:
                // App diary: "Grant" opens the usage access settings; onStart checks again on return.
                app.core2.StoragePermissionUtil.requestPermission((ora.lib.appdiary.ui.activity.AppDiaryActivity) target);
                break;
            case 11:
                // Break-in alerts, edit bar: the close icon leaves selection mode.
                ((ora.lib.applock.ui.activity.BreakInAlertListActivity) target).setSelectionMode(false);
                break;
            case 12:
                // App manager: title-bar back.
                ((ora.lib.appmanager.ui.activity.AppManagerActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
