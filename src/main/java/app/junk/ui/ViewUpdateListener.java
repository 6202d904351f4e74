/*
 * Feeds each animated Float into one of three custom views chosen by mode: 0 sets a DotProgress
 * rotation, 1 an InitEngineRingAnimView sweep angle, and any other mode a TaskCompleteAnimView
 * progress, each followed by invalidate to redraw.
 */
package app.junk.ui;

import android.animation.ValueAnimator;
import android.view.View;

import ora.lib.mireria.ui.view.DotProgress;
import ora.lib.main.ui.view.InitEngineRingAnimView;
import ora.lib.main.ui.view.TaskCompleteAnimView;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public ViewUpdateListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The view must match the mode and the animator must yield Float values, as
        // ValueAnimator.ofFloat does; otherwise the casts throw ClassCastException.
        switch (mode){
            case 0: {
                DotProgress dotProgress = (DotProgress) view;
                Float f = (Float) animation.getAnimatedValue();
                dotProgress.rotation = f;
                dotProgress.invalidate();
                break;
            }case 1: {
                InitEngineRingAnimView initEngineRingAnimView = (InitEngineRingAnimView) view;
                Float f = (Float) animation.getAnimatedValue();
                initEngineRingAnimView.sweepAngle = f;
                initEngineRingAnimView.invalidate();
                break;
            }default: {
                TaskCompleteAnimView taskCompleteAnimView = (TaskCompleteAnimView) view;
                Float f = (Float) animation.getAnimatedValue();
                taskCompleteAnimView.progress = f;
                taskCompleteAnimView.invalidate();
                break;
            }
        }
    }
}
