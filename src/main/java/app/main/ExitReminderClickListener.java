/*
 * Handles the exit choice of the exit reminder dialog. While a BaseMainActivity still hosts the
 * fragment, it dismisses the dialog and passes the feature name of reminderType with
 * CLK_ExitReminderExit to a helper. It then sets should_care_time_to_show_exit_reminder in the
 * main preferences and finishes the activity. Without a host activity the click does nothing.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.View;

import analytics.Analytics;
import app.deeplink.jump.FeatureNameMapper;

public final class ExitReminderClickListener implements View.OnClickListener {

    public final BaseMainActivity.ExitReminderDialogFragment fragment;

    public final int reminderType;

    public ExitReminderClickListener(BaseMainActivity.ExitReminderDialogFragment fragment, int reminderType) {
        this.fragment = fragment;
        this.reminderType = reminderType;
    }

    @Override
    public final void onClick(View view) {
        BaseMainActivity.ExitReminderDialogFragment dialogFragment = fragment;
        // The host must be a BaseMainActivity, or the cast throws before anything is dismissed.
        BaseMainActivity activity = (BaseMainActivity) dialogFragment.getActivity();
        if (activity == null) {
        } else {
            dialogFragment.dismissSafely(activity);
            FeatureNameMapper.getInstance().getClass();
            int type = reminderType;
            android.support.v4.media.e_2.p("exit_reminder_type", FeatureNameMapper.featureNameOf(type), Analytics.getInstance(), "CLK_ExitReminderExit");
            SharedPreferences prefs = activity.getSharedPreferences("main", 0);
            SharedPreferences.Editor edit=null;
            if(prefs!=null){
                edit=prefs.edit();
            }
            if (edit != null) {
                edit.putBoolean("should_care_time_to_show_exit_reminder", true);
                edit.apply();

            }
            activity.finish();
        }
    }

}
