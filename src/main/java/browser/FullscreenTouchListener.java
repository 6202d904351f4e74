/*
 * Toggles the system navigation bar on each touch while video plays full screen. If the bar is
 * hidden, or no activity is attached, it tries to show the bar and schedules a task three seconds
 * later. Otherwise it hides the bar. The touch is never consumed.
 */
package browser;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import app.core.TaskRunnable;

public final class FullscreenTouchListener implements View.OnTouchListener {
    public final WebBrowserActivity.FullScreenChromeClient activityRef;
    public final WebBrowserActivity activity;

    public FullscreenTouchListener(WebBrowserActivity.FullScreenChromeClient client, WebBrowserActivity webBrowserActivity) {
        this.activityRef = client;
        this.activity = webBrowserActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Bit 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION. When the client has no activity, this branch is
        // taken and only the delayed task is posted.
        if (((WebBrowserActivity) this.activityRef.getActivity()) == null || (((WebBrowserActivity) this.activityRef.getActivity()).getWindow().getDecorView().getSystemUiVisibility() & 2) != 0) {
            Activity activity = (WebBrowserActivity) this.activityRef.getActivity();
            if (activity != null) {
                WebBrowserActivity.LOG.c("Show navigation bar");
                // Masking with -7 clears bits 2 and 4, HIDE_NAVIGATION and FULLSCREEN, and keeps
                // every other UI flag.
                int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility() & -7;
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
            // The delay is 3000ms, built from the same client and activity.
            new Handler().postDelayed(new TaskRunnable(10, this.activityRef, this.activity), 3000);
        } else {
            this.activityRef.hideNavigationBar();
        }
        // Returning false lets the touched view still handle the event.
        return false;
    }
}
