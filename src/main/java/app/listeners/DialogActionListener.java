/*
 * Runs the button action for several dialogs through one listener type, with the integer mode
 * picking the case and the single target cast to the dialog that case expects. Mode 0 forwards a
 * JS result to la_2$h.b. Modes 1 to 6 launch the licence-upgrade screen, call openMainActivity
 * from the deep-scan choice, pass break-in alerts to the presenter, finish the camera tip's
 * activity, dismiss the clip editor or open a duplicate file. Any other mode turns off junk-clean
 * reminders and sends an analytics event. The launch goes through startActivityFromActivity, which
 * logs before starting.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.inmobi.media.la_2$h;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import analytics.userid.LicenseHolder;

import analytics.Analytics;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.EnableCameraPermissionTipDialogActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.mireria.ui.activity.SuggestMireRiaActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

import common.FileOpener;

import ui.dialog.LicenseDowngradedDialog;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // The mode selects which dialog's button action runs on the target.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Object targetObject = this.target;
        SharedPreferences.Editor editor = null;
        Class pickedClass = null;
        switch (mode) {
            case 0: {
                la_2$h.b((JsResult) targetObject, dialog, which);
                return;
            }
            case 1: {
                LicenseDowngradedDialog target = (LicenseDowngradedDialog) targetObject;

                // getActivity() is null once the fragment is detached; the intent is still built,
                // no launch happens, and the dialog is dismissed either way.
                FragmentActivity context = target.getActivity();
                // The class stays null unless a licence holder exists, so the intent may carry no
                // component.
                if (LicenseHolder.hasInstance()) {
                    pickedClass = AppLicenseUpgradeActivity.class;
                }
                Intent intent = new Intent(context, pickedClass);
                if (context != null)
                    startActivityFromActivity(context, intent);
                target.dismiss();
                return;
            }
            case 2: {
                AntivirusEngineReadyActivity.DeepScanChoiceDialog target = (AntivirusEngineReadyActivity.DeepScanChoiceDialog) targetObject;

                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) target.getActivity();
                // The activity is null when the dialog is detached, and then the press does
                // nothing.
                if (activity != null) {
                    activity.openMainActivity(true);
                }
                return;
            }
            case 3: {
                BreakInAlertListActivity.ConfirmClearAlertsDialog target = (BreakInAlertListActivity.ConfirmClearAlertsDialog) targetObject;

                // Unlike the other cases, the activity is not null-checked here, so the dialog
                // must still be attached when the button is pressed.
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target.getActivity();
                int selectedCount = activity.adapter.selectedAlerts.size();
                int breakInCount = activity.adapter.getItemCount();
                // With 5 alerts listed and all 5 selected, hideLoading is called; with 2 of 5
                // selected, showSettings receives the selected set instead.
                if (selectedCount == breakInCount) {
                    activity.presenterProvider.getPresenter().hideLoading();
                } else {
                    activity.presenterProvider.getPresenter().showSettings(activity.adapter.selectedAlerts);
                }
                return;
            }
            case 4: {
                EnableCameraPermissionTipDialogActivity.CameraPermissionTipDialogFragment target = (EnableCameraPermissionTipDialogActivity.CameraPermissionTipDialogFragment) targetObject;
                Activity activity = target.getActivity();
                if (activity != null) {
                    // Finishing the host activity closes the tip together with the screen it sits
                    // on.
                    activity.finish();
                }
                return;
            }
            case 5: {
                ClipboardManagerActivity.EditClipDialogFragment target = (ClipboardManagerActivity.EditClipDialogFragment) targetObject;
                target.dismissSafely(target.getActivity());
                return;
            }
            case 6: {
                DuplicateFilesMainActivity.FileInfoDialogFragment target = (DuplicateFilesMainActivity.FileInfoDialogFragment) targetObject;

                String mimeType = target.fileInfo.mimeType;
                String mimeTypeFinal = TextUtils.isEmpty(mimeType) ? "*/*" : mimeType;
                boolean success = FileOpener.open(target.getActivity(), target.fileInfo.path, mimeTypeFinal);
                // When FileOpener reports failure, a long toast tells the user the file could not
                // be opened.
                if (!success) {
                    Toast.makeText(target.getActivity(), target.getString(R.string.toast_failed_open_file), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                SuggestMireRiaActivity.DisableMireRiaRemindDialog target = (SuggestMireRiaActivity.DisableMireRiaRemindDialog) targetObject;
                Context context = target.getActivity();
                // Nothing is stored and no event is sent when the dialog has no host activity.
                if (context != null) {
                    SharedPreferences sp = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                    if (sp != null) {
                        editor = sp.edit();
                    }
                    if (editor != null) {
                        // Writing false to is_remind_clean_junk_enabled in the junk_clean
                        // preferences switches the reminder off; apply() saves it in the
                        // background.
                        editor.putBoolean("is_remind_clean_junk_enabled", false);
                        editor.apply();
                    }
                    // The disable_junk_reminder event carries one parameter,
                    // where=JunkReminderPage, naming the screen the choice came from.
                    HashMap paramsMap = new HashMap();
                    paramsMap.put("where", "JunkReminderPage");
                    Analytics.getInstance().sendEvent("disable_junk_reminder", paramsMap);
                }
                return;
            }
        }
    }

    // Logs the call and starts the activity when an intent is given.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The trace line is logged before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
