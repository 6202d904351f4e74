/*
 * Routes clicks from another set of screens, dialogs and views through one View.OnClickListener,
 * choosing the action by actionId and casting target to the type paired with that id. Most
 * branches close a screen or dialog, open a screen or system page, or forward the click to a
 * listener the target holds. A few change stored state first, such as the agreement flag and the
 * security question answer. Dialog branches look up their host activity, which may be null once
 * the dialog is detached, and skip any work that needs it. The clicked view itself is never read.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import clean.master.antivirus.battery.ora.R;
import crypto.CipherUtil;
import lockcore.LockPasswordHelper;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

import com.welvelix.common.appupdate.UpdateByGpFlexibleDialogActivity;

import app.main.BaseMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.clean.ui.view.HomePrimaryButton;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import ora.lib.main.ui.view.PremiumMessageView;

// Dispatches a click to the target object according to the action id.
public final class j_2 implements View.OnClickListener {
    /**
     * Selects the branch; ids with no case, such as 1, 2, 10, 13 and 23, do nothing.
     */
    public final int actionId;
    public final Object target;

    public j_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 3: {
                // Cancel of the "update downloaded" dialog: close it and its host screen.
                UpdateByGpFlexibleDialogActivity.UpdateByGpFlexibleDialogFragment dialog =
                        (UpdateByGpFlexibleDialogActivity.UpdateByGpFlexibleDialogFragment) target;
                dialog.dismissSafely(dialog.getActivity());
                // The host is read again after dismissing, and the screen is finished only when
                // the dialog still reports one.
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 4: {
                // The ring around the home primary button: the same as the clean button.
                HomePrimaryButton button = (HomePrimaryButton) target;
                // A button with no listener set ignores the click.
                if (button.listener != null) {
                    button.listener.onPrimaryButtonClicked();
                }
                break;
            }
            case 5: {
                // Uninstall button of the virus-detected card: uninstall the app; the screen checks
                // the outcome in onActivityResult (request 1).
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName));
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 6:
                ((AntivirusEngineReadyActivity) target).finish();
                break;
            case 7: {
                // Uninstall button of the real-time virus alert: start the uninstall, close the
                // alert.
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.scanResult.packageName));
                // NEW_TASK starts the uninstaller in its own task, and finish follows right away,
                // so the alert does not wait for the outcome.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 8:
                ((VirusPatternUpdateActivity) target).finish();
                break;
            case 9: {
                // App lock settings, lock type dialog: PIN opens the PIN set-up in reset mode.
                ora.lib.applock.ui.activity.AppLockSettingsActivity.ChooseLockTypeDialog dialog =
                        (ora.lib.applock.ui.activity.AppLockSettingsActivity.ChooseLockTypeDialog) target;
                // The dialog is dismissed before the host lookup; if getActivity then returns
                // null, only the dialog closes.
                dialog.dismiss();
                ora.lib.applock.ui.activity.AppLockSettingsActivity activity =
                        (ora.lib.applock.ui.activity.AppLockSettingsActivity) dialog.getActivity();
                if (activity != null) {
                    ora.lib.applock.ui.activity.AppLockSettingsActivity.startResetPassword(activity, 2);
                }
                break;
            }
            case 19: {
                // Agree: remembered in the "main" prefs, then the launcher goes on.
                AgreementActivity activity = (AgreementActivity) target;
                SharedPreferences prefs = activity.getSharedPreferences("main", 0);
                // A null prefs object only skips saving the flag; the result and finish still
                // happen.
                SharedPreferences.Editor edit = prefs != null ? prefs.edit() : null;
                if (edit != null) {
                    edit.putBoolean("is_agreement_agreed", true);
                    edit.apply();
                }
                // RESULT_OK is set before finish so the caller receives it, even when the flag was
                // not saved.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
            case 20:
                ((AppLicenseUpgradeActivity) target).finish();
                break;
            case 21: {
                // "Try now" of the add-widget tip, shown when the launcher can't pin a widget: the
                // guide to adding one by hand (as the widget screen's add buttons do then).
                BaseMainActivity.SuggestAddWidgetDialogFragment fragment =
                        (BaseMainActivity.SuggestAddWidgetDialogFragment) target;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // Without a host the guide is not opened, but the tip still closes.
                if (activity != null) {
                    activity.startActivity(new Intent(activity, ora.lib.widget.activity.WidgetManualGuideActivity.class));
                }
                fragment.dismissSafely(activity);
                break;
            }
            // Closes the suggestion dialog and does nothing else.
            case 22: {
                BaseMainActivity.SuggestSamsungNeverSleepDialogFragment fragment =
                        (BaseMainActivity.SuggestSamsungNeverSleepDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 24:
                ((PrivacyActivity) target).finish();
                break;
            case 25:
                ((LicenseDeveloperActivity) target).finish();
                break;
            case 27:
                ((NetworkSpeedTestMainActivity) target).onBackPressed();
                break;
            case 28: {
                // Sort selector of the traffic list: choose mobile, Wi-Fi or both.
                NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) target;
                new NetworkTrafficMainActivity.SortTypeDialogFragment().showSafely(activity, "SortTypeDialogFragment");
                break;
            }
            case 29:
                // Notification cleaner: the title bar's back button.
                ((TelsaRaMainActivity) target).finish();
                break;
            case 26: {
                PremiumMessageView messageView = (PremiumMessageView) target;
                // Forwards the click to the view's listener; with none set, the click is ignored.
                if (messageView.listener != null) {
                    messageView.listener.onAction();
                }
                break;
            }
            case 16:
                // Device status: the storage card's "Clean" opens the junk clean.
                app.core2.FeatureRouter.routeFeature((Activity) target, "junk_clean", null);
                break;
            case 17:
                // Empty folder cleaner: the title bar's back button.
                ((Activity) target).finish();
                break;
            case 18:
                // Junk scan screen: the title bar's back button.
                ((Activity) target).finish();
                break;
            case 12: {
                // Lock screen menu, "Do not lock this app": the lock screen's callback opens the
                // app's lock settings for the locked app; the menu closes.
                ora.lib.applock.ui.view.LockingView lockingView = (ora.lib.applock.ui.view.LockingView) target;
                // The callback carries out the chosen action; the popup is then closed only if it
                // was ever built.
                lockingView.callback.onMenuAction(3);
                if (lockingView.titleBar.popup != null) {
                    lockingView.titleBar.popup.dismiss();
                }
                break;
            }
            case 11: {
                // Security question, "Save": the answer is stored encrypted with its question; in
                // the first app lock set-up the app lock's main screen follows.
                SecurityQuestionActivity activity = (SecurityQuestionActivity) target;
                String answer = activity.answerView.getText().toString().trim();
                // A blank or all-space answer (trim runs first) shakes the field and saves
                // nothing, and the screen stays open.
                if (TextUtils.isEmpty(answer)) {
                    activity.answerView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                    break;
                }
                // The answer is stored only in encrypted form, next to the question text as it is
                // displayed.
                app.lock.AppLockManager.getInstance(activity).saveSecurityQuestion(
                        activity.questionView.getText().toString(),
                        CipherUtil.encrypt(LockPasswordHelper.ENCRYPT_KEY, answer));
                // isInitAppLock marks the first set-up; in any other case the screen simply closes
                // back to where it came from.
                if (activity.isInitAppLock) {
                    activity.startActivity(new Intent(activity, AppLockMainActivity.class));
                }
                activity.finish();
                break;
            }
            case 14: {
                // Big files screen: the delete button asks to confirm deleting the selected files.
                ScanElviFenActivity activity = (ScanElviFenActivity) target;
                new ScanElviFenActivity.ConfirmDeleteDialogFragment().showSafely(activity, "ConfirmDeleteDialogFragment");
                break;
            }
            case 15:
                // Clipboard manager: title-bar back.
                ((ClipboardManagerActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
