/*
 * Runs one of several dialog-button actions, picked by an integer code that is given to the
 * constructor together with a target object. onClick casts the target to the type its case
 * expects: a JavaScript result, a dialog fragment or a video-compressing activity. Fragment cases
 * look up the host activity through getActivity() and act only when it is attached. Some cases
 * still dismiss their dialog when the activity is missing. The wrong-password case also writes
 * preferences and sends a configuration-change notice after the write.
 */
package com.applovin.impl.sdk.b_2;

import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.JsResult;

import androidx.fragment.app.Fragment;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.ui.listitem.TextOperationItemView;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.BaseLockActivity;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;
import ora.lib.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import app.core2.StoragePermissionUtil;

import lockcore.AppLockManager;

import lockcore.BreakInAlertManager;

/**
 * One listener type shared by unrelated dialogs, where behaviour depends only on the pair (a, b).
 */
public final class g_2 implements DialogInterface.OnClickListener {
    public final int a;
    public final Object b;

    /**
     * Argument order is target first, code second; the fields are final, so a listener cannot be
     * pointed at another action later.
     */
    public g_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor edit;
        int action = this.a;
        Object obj = this.b;
        // Any code outside 1 to 9 falls to the default branch, which casts the target to
        // VideoCompressingActivity.
        switch (action) {
            case 1:
                ((ProgressDialogFragment) obj).getClass();
                return;
            case 2:
                JsResult jsResult = (JsResult) obj;
                jsResult.cancel();
                return;
            case 3:
                Fragment fragment = (AntivirusEngineReadyActivity.DeepScanChoiceDialog) obj;
                AntivirusEngineReadyActivity antivirusEngineReadyActivity = (AntivirusEngineReadyActivity) fragment.getActivity();
                if (antivirusEngineReadyActivity != null) {
                    antivirusEngineReadyActivity.openMainActivity(false);
                    return;
                }
                return;
            case 4:
                Fragment fragment2 = (AppLockMainActivity.UsageAccessDialog) obj;
                BaseLockActivity baseLockActivity = (AppLockMainActivity) fragment2.getActivity();
                if (baseLockActivity != null) {
                    // The permission request is started first, and the flag on the activity is
                    // then set; both steps happen only while the activity is attached.
                    StoragePermissionUtil.requestPermission(baseLockActivity);
                    baseLockActivity.passLockForNextStop = true;
                    return;
                }
                return;
            case 5:
                BreakInAlertSettingActivity.WrongPasswordCountDialogFragment countDialogFragment = (BreakInAlertSettingActivity.WrongPasswordCountDialogFragment) obj;
                BreakInAlertSettingActivity breakInAlertSettingActivity = (BreakInAlertSettingActivity) countDialogFragment.getActivity();
                if (breakInAlertSettingActivity != null) {
                    BreakInAlertManager breakInAlertManager = BreakInAlertManager.getInstance(breakInAlertSettingActivity);
                    // The clicked row i indexes wrongPasswordCounts, and a row past the end falls
                    // back to a count of 1.
                    int count = 1;
                    int[] counts = breakInAlertManager.wrongPasswordCounts;
                    if (i < counts.length) {
                        count = counts[i];
                    }
                    TextOperationItemView countItem = breakInAlertSettingActivity.wrongPasswordCountItem;
                    String[] entries = breakInAlertManager.context.getResources().getStringArray(R.array.wrong_password_entries_count);
                    int[] allCounts = breakInAlertManager.wrongPasswordCounts;
                    int length = allCounts.length;
                    int index = 0;
                    // Find the entry matching the chosen count, falling back to the first one
                    while (true) {
                        if (index >= length) {
                            index = 0;
                            break;
                        }
                        if (count == allCounts[index]) {
                            break;
                        }
                        index++;
                    }
                    // The label array and the count array are matched by index; if the string
                    // array is shorter, a literal error text is shown instead.
                    countItem.setValue(index < entries.length ? entries[index] : "Error:int[] ,string[] res don't match");
                    Context context = AppLockManager.getInstance(breakInAlertSettingActivity).context;
                    // The count is persisted and the change is broadcast only when an editor was
                    // obtained, so a null preferences object leaves the old value stored.
                    sharedPreferences = context.getSharedPreferences("app_lock", 0);
                    if (sharedPreferences == null) {
                        edit = null;
                    } else {
                        edit = sharedPreferences.edit();
                    }
                    if (edit != null) {
                        edit.putInt("wrong_password_entries_count", count);
                        edit.apply();
                        ConfigChangeController.sendConfigChanged(12, context);
                    }
                }
                // The dialog is dismissed in every path, even when the activity was already
                // detached.
                countDialogFragment.dismissSafely(countDialogFragment.getActivity());
                return;
            case 6:
                Fragment fragment3 = (HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment) obj;
                Activity activity = fragment3.getActivity();
                if (activity != null) {
                    // -1 is Activity.RESULT_OK, so the caller sees a success result once this
                    // activity finishes.
                    activity.setResult(-1);
                    return;
                }
                return;
            case 7:
                Fragment fragment4 = (WebBrowserActivity.ExitWebBrowserConfirmDialogFragment) obj;
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) fragment4.getActivity();
                if (webBrowserActivity != null) {
                    webBrowserActivity.clearHistoryAndExit();
                    return;
                }
                return;
            case 8:
                WebBrowserActivity.SuggestCreateBrowserDialogFragment suggestCreateBrowserDialogFragment = (WebBrowserActivity.SuggestCreateBrowserDialogFragment) obj;
                // This button only closes the suggestion dialog and takes no further action.
                suggestCreateBrowserDialogFragment.dismissSafely(suggestCreateBrowserDialogFragment.getActivity());
                return;
            case 9: {
                // Bookmark list: "Delete" in the delete-bookmark dialog.
                WebBrowserBookmarkActivity.DeleteBookmarkDialogFragment deleteBookmarkDialogFragment = (WebBrowserBookmarkActivity.DeleteBookmarkDialogFragment) obj;
                WebBrowserBookmarkActivity bookmarkActivity = (WebBrowserBookmarkActivity) deleteBookmarkDialogFragment.getActivity();
                if (bookmarkActivity != null) {
                    // The bookmark is removed through the presenter using the id stored on the
                    // fragment; the dialog closes whether or not removal ran.
                    bookmarkActivity.presenterDelegate.getPresenter().removeBookmark(deleteBookmarkDialogFragment.bookmarkId);
                }
                deleteBookmarkDialogFragment.dismissSafely(deleteBookmarkDialogFragment.getActivity());
                return;
            }
            default:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) obj;
                // Compression is cancelled first, and the result view is refreshed afterwards.
                videoCompressingActivity.presenterDelegate.getPresenter().cancelCompressing();
                videoCompressingActivity.updateResultView();
                return;
        }
    }
}
