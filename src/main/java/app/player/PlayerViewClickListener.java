/*
 * One click listener serves several player actions by id, and target is cast to the activity that
 * the action needs. Only action 4 is handled; any other id does nothing.
 */
package app.player;

import android.view.View;

import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

/**
 * Taps on the video player, by action id: 4 shows or hides the title bar and the bottom controls
 * together.
 */
public final class PlayerViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public PlayerViewClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        if (actionId == 4) {
            VideoPlayerActivity activity = (VideoPlayerActivity) target;
            // Both views take the visibility computed from the title bar alone, so after a tap
            // they always match, even if the bottom view had been changed on its own.
            int visibility = activity.titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            activity.titleBar.setVisibility(visibility);
            activity.bottomView.setVisibility(visibility);
        }
    }
}
