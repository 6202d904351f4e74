/*
 * Handles the confirm button of two dialogs, with the branch chosen by the type code given at
 * construction. Type 0 saves a chosen daily report time and reschedules the report. Any other type
 * saves edits to an existing bookmark. The two Object fields carry each dialog's data, so their
 * runtime types must match the branch the type code selects, or the casts in onClick throw
 * ClassCastException.
 */
package app.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import bookmark.BookmarkPresenter;


import diaryconfig.AppDiaryConfig;

import diaryreport.DailyReportScheduler;

import java.util.List;

import ora.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the report time dialog, and any other value is the
     * bookmark edit dialog.
     */
    public final int type;
    public final ThinkDialogFragment.ActivityDialogFragment dialogFragment;
    /**
     * For type 0 this is a List of time strings; otherwise it is the title EditText.
     */
    public final Object firstArg;
    /**
     * For type 0 this is an int array whose first element indexes into firstArg; otherwise it is
     * the URL EditText.
     */
    public final Object secondArg;

    public DialogClickListener(ThinkDialogFragment.ActivityDialogFragment dialogFragment, Object firstArg, Object secondArg, int type) {
        this.type = type;
        this.dialogFragment = dialogFragment;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                AppDiarySettingsActivity.DailyReportTimeDialogFragment fragment = (AppDiarySettingsActivity.DailyReportTimeDialogFragment) this.dialogFragment;
                List list = (List) this.firstArg;
                int[] selected = (int[]) this.secondArg;
                int defaultValue = AppDiarySettingsActivity.DailyReportTimeDialogFragment.DEFAULT_VALUE;
                Context context = fragment.getActivity();
                // Only selected[0] is read. It must be a valid index into list, or get throws
                // IndexOutOfBoundsException.
                String reportTime = (String) list.get(selected[0]);
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("app_diary", 0);
                SharedPreferences.Editor editor;
                if (sharedPreferences == null) {
                    editor = null;
                } else {
                    editor = sharedPreferences.edit();
                }
                // With no editor the write is skipped rather than failing. apply writes to disk
                // asynchronously.
                if (editor != null) {
                    editor.putString("daily_report_time", reportTime);
                    editor.apply();
                }
                // Rescheduling only happens when reports are enabled, so saving a time never turns
                // them on. Cancel runs before schedule so the pending report uses the new time.
                if (AppDiaryConfig.isDailyReportEnabled(fragment.getActivity())) {
                    DailyReportScheduler scheduler = DailyReportScheduler.getInstance(fragment.getActivity());
                    scheduler.cancelReport();
                    scheduler.scheduleReport();
                }
                AppDiarySettingsActivity activity = (AppDiarySettingsActivity) fragment.getActivity();
                int initialValue = AppDiarySettingsActivity.INITIAL_VALUE;
                // Refreshes the settings list so the new time appears.
                activity.refreshSettingItems();
                return;
            }
            default: {
                WebBrowserBookmarkActivity.EditBookmarkDialogFragment fragment = (WebBrowserBookmarkActivity.EditBookmarkDialogFragment) this.dialogFragment;
                EditText titleText = (EditText) this.firstArg;
                EditText urlText = (EditText) this.secondArg;
                int defaultValue = WebBrowserBookmarkActivity.EditBookmarkDialogFragment.DEFAULT_VALUE;
                String title = titleText.getText().toString();
                String url = urlText.getText().toString();
                // Both fields must be non-empty. Otherwise nothing is saved and the dialog stays
                // open.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) fragment.getActivity();
                    long bookmarkId = fragment.bookmarkId;
                    ((BookmarkPresenter) activity.presenterDelegate.getPresenter()).updateBookmark(bookmarkId, title, url);
                    // Dismisses only after the update has been handed to the presenter.
                    fragment.dismissSafely(fragment.getActivity());
                }
                return;
            }
        }
    }
}
