/*
 * Forwards two callbacks to WifiSecurityMainActivity. Proceeding calls its onPendingResume. The
 * end of the completion animation swaps in the OK icon and schedules a follow-up action.
 */
package app.wifisecurity;

import android.view.View;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import analytics.userid.ActionRunnable2;

import app.base.BaseCleanActivity;

public final class WifiSecurityActivityCallbacks implements BaseCleanActivity.ActionCallback, TaskCompleteAnimView.TaskCompleteListener {
    public final WifiSecurityMainActivity activity;

    public WifiSecurityActivityCallbacks(WifiSecurityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        activity.onPendingResume();
    }

    @Override
    public void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
        // The animation turns invisible but keeps its space.
        taskCompleteAnimView.setVisibility(View.INVISIBLE);
        activity.okIcon.setVisibility(View.VISIBLE);
        // Runs half a second later on the activity's handler and is wrapped by wrapWeakRunnable,
        // not posted directly.
        activity.handler.postDelayed(activity.wrapWeakRunnable(new ActionRunnable2(activity, 24)), 500L);
    }

}
