/*
 * Runs one of several unrelated actions when a dialog button is clicked, picked by an integer code
 * that is fixed when the listener is built. The creator pairs that code with a target object,
 * which may be a JavaScript dialog result, a dialog fragment or an int array. onClick casts the
 * target to the type its case expects, so a mismatched pair fails with a ClassCastException only
 * when the button is clicked. Fragment cases reach the hosting activity through getActivity(),
 * then call its presenter, finish it or write preferences.
 */
package com.applovin.impl.sdk.b_2;

import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import androidx.fragment.app.Fragment;

import com.inmobi.media.la_2$h;

import java.util.HashMap;
import java.util.HashSet;

import analytics.userid.LicenseManager;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;

import ui.dialog.LicenseDowngradedDialog;

import analytics.Analytics;

import util.AppUtils;

import app.selmemex.view.MainView;


/**
 * One listener class serves many dialogs, which avoids writing a separate listener type for each
 * button.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    /**
     * Action code that selects the switch branch in onClick; it is paired with b at construction
     * and never changes.
     */
    public final int a;
    /**
     * Target of the action, held as a plain Object and cast per case, so its real type must match
     * the code in a.
     */
    public final Object b;

    public f_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    /**
     * The which argument i is used only by the cases that need the clicked item or button, namely
     * 7 and 10.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit;
        // Codes with no case of their own, such as 0, 2, 12 or any negative value, fall to the
        // default branch and are treated as photo recycle-bin deletes.
        switch (this.a) {
            case 1:
                la_2$h.c((JsResult) this.b, dialogInterface, i);
                return;
            case 3:
                // The prompt result is held through its JsResult supertype, and cancel() is what
                // answers the page's prompt.
                JsResult jsResult = (JsPromptResult) this.b;
                jsResult.cancel();
                return;
            case 4:
                LicenseDowngradedDialog downgradedDialog = (LicenseDowngradedDialog) this.b;
                // The downgrade is recorded before dismiss() while the dialog's context is still
                // usable.
                LicenseManager.getInstance(downgradedDialog.getContext()).recordDowngrade(0);
                downgradedDialog.dismiss();
                return;
            case 5:
                Fragment fragment3 = (AntivirusAppsActivity.AddToIgnoreListDialog) this.b;
                AntivirusAppsActivity antivirusAppsActivity = (AntivirusAppsActivity) fragment3.getActivity();
                // getActivity() is null once the fragment is detached, so the click is then
                // dropped silently.
                if (antivirusAppsActivity != null) {
                    antivirusAppsActivity.presenterDelegate.getPresenter().ignoreApp(antivirusAppsActivity.packageName);
                    return;
                }
                return;
            case 6:
                Fragment fragment4 = (AntivirusEngineReadyActivity.DeepScanChoiceDialog) this.b;
                AntivirusEngineReadyActivity antivirusEngineReadyActivity = (AntivirusEngineReadyActivity) fragment4.getActivity();
                if (antivirusEngineReadyActivity != null) {
                    antivirusEngineReadyActivity.openMainActivity(false);
                    return;
                }
                return;
            case 7:
                // Stores the clicked item index in slot 0, so the code that created the array can
                // read the choice after the dialog closes.
                int[] iArr = (int[]) this.b;
                iArr[0] = i;
                return;
            case 8:
                Fragment fragment5 = (BreakInAlertListActivity.ConfirmDeleteAlertDialog) this.b;
                // Missing keys default to 0 for the id and position and to null for photo_path,
                // and the delete call still runs with those values.
                BaseBundle arguments = fragment5.getArguments();
                long alertId = arguments.getLong("alert_id", 0);
                int position = arguments.getInt("position", 0);
                String string = arguments.getString("photo_path");
                ((BreakInAlertListActivity) fragment5.getActivity()).presenterDelegate.getPresenter().deleteAlert(position, alertId, string);
                return;
            case 9:
                Fragment fragment6 = (SuggestOneSaleActivity.ExitOfferDialog) this.b;
                ((SuggestOneSaleActivity) fragment6.getActivity()).finish();
                return;
            case 10:
                Fragment fragment7 = (DeveloperActivity.ChangeInstallTimeDialog) this.b;
                // The clicked index decides the new install time: 0 writes the fixed constant
                // below, 1 writes the current clock, and any other index changes nothing.
                if (i != 0) {
                    if (i != 1) {
                        fragment7.getClass();
                    } else {
                        Context activity = fragment7.getActivity();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Mode 0 opens the "main" preferences privately; apply() writes
                        // asynchronously, so the info section may be rebuilt before the value
                        // reaches disk.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
                        if (sharedPreferences == null) {
                            edit = null;
                        } else {
                            edit = sharedPreferences.edit();
                        }
                        if (edit != null) {
                            edit.putLong("install_time", currentTimeMillis);
                            edit.apply();
                        }
                        // The info section is refreshed only while the fragment is still attached,
                        // so that the screen shows the new install time.
                        if (fragment7.getActivity() != null) {
                            ((DeveloperActivity) fragment7.getActivity()).setupInfoSection();
                        }
                    }
                } else {
                    // Same write as the branch above, but with a fixed timestamp instead of the
                    // clock; a null editor skips the write and still refreshes the screen.
                    SharedPreferences sharedPreferences2 = fragment7.getActivity().getSharedPreferences("main", 0);
                    SharedPreferences.Editor edit2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                    if (edit2 != null) {
                        // 2000-01-01 00:00:00 UTC
                        edit2.putLong("install_time", 946684800000L);
                        edit2.apply();
                    }
                    if (fragment7.getActivity() != null) {
                        ((DeveloperActivity) fragment7.getActivity()).setupInfoSection();
                    }
                }
                return;
            case 11:
                NetworkSpeedTestMainActivity.ExitConfirmDialogFragment exitConfirmDialogFragment = (NetworkSpeedTestMainActivity.ExitConfirmDialogFragment) this.b;
                NetworkSpeedTestMainActivity speedTestActivity = (NetworkSpeedTestMainActivity) exitConfirmDialogFragment.getActivity();
                if (speedTestActivity != null) {
                    exitConfirmDialogFragment.dismissSafely(speedTestActivity);
                    // The dialog is always dismissed, but the activity finishes only while the
                    // presenter reports the test as running; otherwise the user stays on the
                    // screen.
                    if (((MainView) speedTestActivity.presenterDelegate.getPresenter()).isRunning()) {
                        ((NetworkSpeedTestMainActivity) exitConfirmDialogFragment.getActivity()).finish();
                        return;
                    }
                    return;
                }
                return;
            case 13: {
                // Bookmark list: "Cancel" in the delete-bookmark dialog.
                WebBrowserBookmarkActivity.DeleteBookmarkDialogFragment deleteBookmarkDialogFragment = (WebBrowserBookmarkActivity.DeleteBookmarkDialogFragment) this.b;
                // Cancel only closes the dialog and leaves the bookmark untouched.
                deleteBookmarkDialogFragment.dismissSafely(deleteBookmarkDialogFragment.getActivity());
                return;
            }
            default:
                Fragment fragment9 = (PhotoRecycleBinActivity.ConfirmDeleteDialogFragment) this.b;
                PhotoRecycleBinActivity photoRecycleBinActivity = (PhotoRecycleBinActivity) fragment9.getActivity();
                // The selected set is passed to the presenter first, and its size is read
                // afterwards for the analytics bucket.
                HashSet set = photoRecycleBinActivity.adapter.selectedPhotos;
                photoRecycleBinActivity.presenterDelegate.getPresenter().deleteSelected(set);
                Analytics tracker = Analytics.getInstance();
                HashMap hashMap = new HashMap();
                // The event carries a bucketed count from formatCountRange rather than the exact
                // number of photos deleted.
                hashMap.put("range", AppUtils.formatCountRange(set.size()));
                tracker.sendEvent("delete_similar_photos_in_recycle_bin", hashMap);
                return;
        }
    }
}
