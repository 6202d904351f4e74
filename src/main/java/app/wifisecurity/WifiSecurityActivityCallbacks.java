package app.wifisecurity;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import analytics.userid.ActionRunnable2;

import app.base.BaseCleanActivity;

/**
 * Forwards base-activity and completion-animation callbacks to the Wi-Fi security screen.
 */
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
        // 4 is INVISIBLE, so the view keeps its space; 0 is VISIBLE.
        taskCompleteAnimView.setVisibility(4);
        activity.okIcon.setVisibility(0);
        // Runs the follow-up step 500 ms after the result view appears.
        activity.handler.postDelayed(activity.wrapWeakRunnable(new ActionRunnable2(activity, 24)), 500L);
    }

}
