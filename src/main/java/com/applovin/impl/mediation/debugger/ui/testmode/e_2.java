/*
 * Dispatches clicks for a second set of screens with the same scheme as d_2: each instance stores
 * a target and an action id, and onClick switches on the id, casts the target and runs that
 * screen's action. Several branches hand off to the system through intents, such as settings
 * pages, the uninstall prompt and shortcut pinning. Some of these wait for a result by request
 * code in the host activity. Unknown ids do nothing; ids 2, 3, 6, 11, 23, 24 and 29 only finish
 * the target activity.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import contract.IClipboardListPresenter;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.ads.helper.RecyclerViewHelper;
import app.main.BaseMainActivity;
import app.taskresult.card.RemoveAdsCardView;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;

// Dispatches a click to the target object according to the action id.
public final class e_2 implements View.OnClickListener {
    /**
     * Fixed per listener; picks the one branch onClick runs.
     */
    public final int actionId;
    /**
     * Must be of the type the id's branch casts to, or the click throws ClassCastException.
     */
    public final Object target;

    public e_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is unused; everything comes from target.
        switch (actionId) {
            case 2:
                ((PrepareScanVirusActivity) target).finish();
                break;
            case 3:
                // Add app lock: the title bar's back button.
                ((AddAppLockActivity) target).finish();
                break;
            case 4: {
                // App lock, float-window permission dialog: the close icon dismisses it.
                ora.lib.applock.ui.activity.AppLockMainActivity.FloatWindowPermissionDialog dialog =
                        (ora.lib.applock.ui.activity.AppLockMainActivity.FloatWindowPermissionDialog) target;
                // dismissSafely gets the host activity, which may be null once the dialog is
                // detached.
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 5: {
                // Reset password, "Confirm": the answer must be the one saved (encrypted) with the
                // security question; then a new password of the lock's type is chosen.
                ora.lib.applock.ui.activity.AppLockResetPasswordActivity activity =
                        (ora.lib.applock.ui.activity.AppLockResetPasswordActivity) target;
                // Mode 0 is Context.MODE_PRIVATE; the "app_lock" file holds both the encrypted
                // answer and the lock type read below.
                android.content.SharedPreferences prefs = activity.getSharedPreferences("app_lock", 0);
                String encryptedAnswer = prefs.getString("encrypted_security_answer", null);
                String answer = activity.answerEditText.getText().toString().trim();
                // A missing or empty saved answer fails the same way as a wrong one: the field
                // shakes and no screen starts. The typed answer is trimmed, so " blue " matches a
                // saved "blue", but equals makes case matter.
                if (android.text.TextUtils.isEmpty(encryptedAnswer) || !answer.equals(
                        crypto.CipherUtil.decrypt(lockcore.LockPasswordHelper.ENCRYPT_KEY, encryptedAnswer))) {
                    activity.answerEditText.startAnimation(android.view.animation.AnimationUtils.loadAnimation(
                            activity, clean.master.antivirus.battery.ora.R.anim.shake));
                    break;
                }
                // lock_type 2 picks the PIN screen; any other value, including the default 1 when
                // nothing is saved, picks the pattern screen.
                Intent intent = new Intent(activity, prefs.getInt("lock_type", 1) == 2
                        ? ora.lib.applock.ui.activity.ChooseLockPinActivity.class
                        : ora.lib.applock.ui.activity.ChooseLockPatternActivity.class);
                // The to_reset extra is set to true for the chosen screen, and the reset screen
                // finishes so back does not return to it.
                intent.putExtra("to_reset", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 7: {
                // App lock's disguise, the fake "has stopped" dialog: OK closes the lock screen
                // (a long press shows the real lock, ActionLongClickListener 0).
                ora.lib.applock.ui.view.FakeForceStopDialogView.FakeForceStopListener listener =
                        ((ora.lib.applock.ui.view.FakeForceStopDialogView) target).listener;
                // The listener is cast to FakeForceStopHandler to reach its lockingView; with no
                // listener the OK tap does nothing.
                if (listener != null) {
                    ((ora.lib.applock.ui.view.FakeForceStopHandler) listener).lockingView.callback.onCancel();
                }
                break;
            }
            case 9:
                // App manager: the title bar's search back button returns to the plain title.
                ((ora.lib.appmanager.ui.activity.AppManagerActivity) target).titleBar.setTitleMode(
                        com.welvelix.common.ui.view.TitleBar.Mode.View);
                break;
            case 16:
                // Device status: "Clean" under the storage usage opens the junk clean.
                app.core2.FeatureRouter.routeFeature((Activity) target, "junk_clean", null);
                break;
            case 17: {
                // Empty folder settings, Android/data grant dialog: the close icon cancels it
                // (its onCancel turns the setting off again).
                android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) target).getDialog();
                if (dialog != null) {
                    dialog.cancel();
                }
                break;
            }
            case 18: {
                // Game assistant, shortcut suggestion "Create": pin a home-screen shortcut that
                // opens the game assistant; the suggestion is not made again.
                ora.lib.selmemex.ui.activity.SelmeMexMainActivity.SuggestShortcutDialog dialog =
                        (ora.lib.selmemex.ui.activity.SelmeMexMainActivity.SuggestShortcutDialog) target;
                // requireActivity throws IllegalStateException if the dialog is detached, unlike
                // the null checks in other branches.
                Activity activity = dialog.requireActivity();
                // The shortcut's intent opens LandingActivity with action jump_feature and extras
                // naming the source and the feature; a shortcut's intent must carry an action.
                Intent open = new Intent(activity, ora.lib.main.ui.activity.LandingActivity.class)
                        .setAction("jump_feature").putExtra("from_ui", "Shortcut").putExtra("to_feature", "game_assistant");
                // The shortcut id is a fixed string, so every request refers to the same shortcut;
                // the callback is null, so the outcome is not reported back.
                androidx.core.content.pm.ShortcutManagerCompat.requestPinShortcut(activity,
                        new androidx.core.content.pm.ShortcutInfoCompat.Builder(activity, "shortcut://game_assistant")
                                .setIcon(androidx.core.graphics.drawable.IconCompat.createWithResource(activity, clean.master.antivirus.battery.ora.R.mipmap.ic_launcher))
                                .setShortLabel(activity.getString(clean.master.antivirus.battery.ora.R.string.title_game_boost))
                                .setIntent(open).build(), null);
                // The flag is cleared right after asking, whether or not the launcher accepts the
                // pin, since requestPinShortcut only sends the request.
                activity.getSharedPreferences("game_assistant", 0).edit().putBoolean("should_create_game_shortcut", false).apply();
                dialog.dismiss();
                break;
            }
            case 19: {
                // Ask the system to stop battery optimisation for this app.
                BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment fragment =
                        (BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment) target;
                // Without a host activity the intent is skipped, but dismissSafely still runs
                // below.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                    // Started from the fragment with startActivity, so no result comes back.
                    fragment.startActivity(intent);
                }
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 20: {
                // Uninstall the obsolete version of the app.
                BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment fragment =
                        (BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment) target;
                // ACTION_DELETE with a package: URI opens the system uninstall prompt for the
                // packageName held by the fragment, not for this app.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + fragment.packageName));
                fragment.startActivity(intent);
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 21: {
                // The engine set-up screen's start button: the interstitial, then the main screen.
                InitEngineActivity activity = (InitEngineActivity) target;
                // The main screen is opened by MainActivityLauncher once the interstitial step is
                // done, not directly here.
                RecyclerViewHelper.showInterstitialAd(activity, "I_InitEngine",
                        new InitEngineActivity.MainActivityLauncher(activity));
                break;
            }
            case 22: {
                // One-off sale: the try button buys the offered product (none loaded: the upgrade screen).
                SuggestOneSaleActivity activity = (SuggestOneSaleActivity) target;
                // A null subscriptionInfo means no product was loaded: the upgrade screen opens
                // and this screen finishes; otherwise the purchase uses the loaded pair and this
                // screen stays open.
                if (activity.subscriptionInfo == null) {
                    AppLicenseUpgradeActivity.startFromMedia(activity, "SuggestOneSale");
                    activity.finish();
                } else {
                    activity.presenterDelegate.getPresenter().purchaseIabProduct(activity.subscriptionInfo.pair, "SuggestOneSale");
                }
                break;
            }
            case 23:
                ((MiscInfoDebugActivity) target).finish();
                break;
            case 24:
                ((NotificationReminderDeveloperActivity) target).finish();
                break;
            case 25: {
                // Rate dialog: the close button dismisses it without a rating.
                app.rate.RateStarDialog dialog = (app.rate.RateStarDialog) target;
                // The dialog closes without passing any rating.
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 26: {
                // Notification cleaner, "Grant": the notification access page; onActivityResult
                // (request 101) waits for the access.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // Started from the activity, so request 101 comes back to its own
                // onActivityResult.
                activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 101);
                break;
            }
            case 27: {
                // Photo compress gallery: the select-all box (already toggled) selects every photo,
                // or none.
                app.ui.click.PhotoGalleryFragment fragment = (app.ui.click.PhotoGalleryFragment) target;
                // A CheckBox toggles itself before the click listener runs, so isChecked is
                // already the new state; unchecked clears every selection and stops here.
                if (!fragment.selectAllCheckBox.isChecked()) {
                    fragment.adapter.clearSelection();
                    break;
                }
                // Groups are stored as Object and cast to PhotoBucket; each group's selected set
                // takes all of its folders, then every item from 0 to getItemCount is redrawn and
                // the adapter recomputes its selection state.
                for (Object group : fragment.adapter.groups) {
                    ((photo.model.PhotoBucket) group).selected.addAll(((photo.model.PhotoBucket) group).folders);
                }
                fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
                fragment.adapter.updateSelectionState();
                break;
            }
            case 8: {
                // Lock screen menu, "Random keyboard": the item's check toggles, is stored, and
                // the PIN pad is laid out again; the menu closes.
                ora.lib.applock.ui.view.LockingView lockingView = (ora.lib.applock.ui.view.LockingView) target;
                // Same toggle as d_2 id 16, but the value is stored through AppLockManager and
                // applied to the PIN pad at once, with no callback.
                boolean checked = !lockingView.randomKeyboardItem.checkBox.isChecked();
                lockingView.randomKeyboardItem.setMenuChecked(checked);
                app.lock.AppLockManager.getInstance(lockingView.getContext()).setRandomPasswordKeyboardEnabled(checked);
                lockingView.setRandomPasswordKeyboard(checked);
                if (lockingView.titleBar.popup != null) {
                    lockingView.titleBar.popup.dismiss();
                }
                break;
            }
            case 10: {
                // Battery info: the "recent apps" button opens the recent-apps screen.
                BatteryInfoMainActivity activity = (BatteryInfoMainActivity) target;
                activity.startActivity(new Intent(activity, RecentAppMainActivity.class));
                break;
            }
            case 6:
            case 11:
            case 29:
                // Break-in photo, big files, recent apps (whose finish offers the interstitial
                // first): the title bar's back button.
                ((Activity) target).finish();
                break;
            case 13: {
                // Clipboard manager: the clear button empties the system clipboard.
                ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
                ((IClipboardListPresenter) activity.presenterDelegate.getPresenter()).showEmptyState();
                break;
            }
            case 14:
                // Task result page, the ad card's "Remove ads" link: the upgrade screen.
                AppLicenseUpgradeActivity.startFromMedia(((RemoveAdsCardView) target).getContext(), "TaskResult");
                break;
            case 15: {
                // Ignore-battery suggestion screen, "Enable": ask the system to stop battery
                // optimisation; the screen hears the answer (request 257) and closes.
                ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment fragment =
                        (ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment) target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // startActivityForResult is called on the host activity, not the fragment, so
                    // request 257 arrives in the activity's onActivityResult.
                    activity.startActivityForResult(intent, 257);
                }
                // The dialog is dismissed even when there is no host activity and no intent was
                // sent.
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            default:
                break;
        }
    }
}
