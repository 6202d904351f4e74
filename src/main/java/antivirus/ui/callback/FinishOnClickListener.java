/*
 * Closes the realtime virus-detected screen by calling finish() on the stored activity whenever
 * the attached view is clicked.
 */
package antivirus.ui.callback;

import android.view.View;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class FinishOnClickListener implements View.OnClickListener {

    public final RealtimeVirusDetectedActivity activity;

    public FinishOnClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
