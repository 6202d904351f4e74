/*
 * A confirmation dialog hosted by RealtimeVirusDetectedActivity. The positive button writes
 * is_realtime_monitor_enabled = false into the antivirus preferences and finishes the activity;
 * the negative button has no listener.
 */
package dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

/**
 * Asks before real-time protection (the scan of each newly installed app) is turned off from the
 * real-time virus alert; "Disable" turns it off and closes the alert.
 */
public class AntivirusSettingsFragment extends ThinkDialogFragment.ActivityDialogFragment<RealtimeVirusDetectedActivity> {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_disable_realtime_protection);
        builder.setMessage(R.string.dialog_msg_disable_realtime_protection);
        builder.setPositiveButton(R.string.disable, (dialog, which) -> {
            RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) getActivity();
            // The fragment may no longer be attached when the button is pressed, and then nothing
            // is written and nothing is finished.
            if (activity == null) {
                return;
            }
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            SharedPreferences prefs = activity.getSharedPreferences("antivirus", 0);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("is_realtime_monitor_enabled", false);
                // apply writes in the background, so the click does not wait for the disk before
                // the activity finishes.
                editor.apply();
            }
            // The alert closes even when no editor was available to store the setting.
            activity.finish();
        });
        builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
        return builder.create();
    }
}
