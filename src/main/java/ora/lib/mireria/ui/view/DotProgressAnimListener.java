/*
 * Finishes the dot progress when its animation ends by marking the DotProgress done at 100. If a
 * callback is set, the enclosing JunkCleaningView's hint switches to the done text. Its masking
 * view is then set to the dot center, radius and color, invalidated, and posted a
 * UiActionRunnable.
 */
package ora.lib.mireria.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.widget.TextView;

import app.listeners2.UiActionRunnable;

import clean.master.antivirus.battery.ora.R;

import ora.lib.common.ui.view.MaskingView;

public final class DotProgressAnimListener extends AnimatorListenerAdapter {
    public final DotProgress dotProgress;

    public DotProgressAnimListener(DotProgress dotProgress)
    {
        super();
        this.dotProgress = dotProgress;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        dotProgress.done = true;
        dotProgress.progress = 100;
        if (dotProgress.callBack != null) {
            float radius = dotProgress.radius;
            int dotColor = dotProgress.dotColor;
            Point dotCenter = dotProgress.centerOfDots;

            // callBack must be a JunkCleaningView.DotCallBack; any other CallBack implementation
            // fails this cast.
            JunkCleaningView.DotCallBack callBack = (JunkCleaningView.DotCallBack) dotProgress.callBack;
            JunkCleaningView outerView = callBack.outerView;
            TextView hintsView = outerView.hintsView;

            hintsView.setText(R.string.done);
            // centerOfDots is local to DotProgress; adding the view's x and y gives the point in
            // the parent's coordinates, so center (150, 150) at offset (20, 40) becomes (170,
            // 190).
            Point point = new Point(dotCenter.x + (int) outerView.dotProgress.getX(), dotCenter.y + (int) outerView.dotProgress.getY());

            outerView.maskingView.center = point;
            outerView.maskingView.maxRadius = radius;
            outerView.maskingView.color = dotColor;
            MaskingView maskingView = outerView.maskingView;
            maskingView.invalidate();
            MaskingView view = outerView.maskingView;
            view.post(new UiActionRunnable(view, 2));
        }
    }
}
