/*
 * Applies each animation frame to a view chosen by actionId. Every case reads the animated value
 * as a Float, so the animator must be a float animator. Ids 2 to 4 scale a view or move an angle
 * directly, while id 6 also fires a one-time end callback. Any other id leaves the frame unused.
 */
package animation;

import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

import android.animation.ValueAnimator;

import ora.clean.ui.view.HomePrimaryButton;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;

// Dispatches an animation frame to the target view according to the action id.
public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int actionId;

    public ViewAnimatorUpdater(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (actionId) {
            case 2: {
                // The home primary button's pulse: both axes take the animated scale.
                HomePrimaryButton button = (HomePrimaryButton) target;
                float scale = (Float) animation.getAnimatedValue();
                button.setScaleX(scale);
                button.setScaleY(scale);
                break;
            }
            case 3: {
                // Virus pattern update done: the check mark grows in.
                VirusPatternUpdateActivity activity = (VirusPatternUpdateActivity) target;
                float scale = (Float) animation.getAnimatedValue();
                activity.okImage.setScaleX(scale);
                activity.okImage.setScaleY(scale);
                break;
            }
            case 4: {
                // The task-complete arc runs around the circle.
                TaskCompleteAnimView view = (TaskCompleteAnimView) target;
                view.startAngle = (Float) animation.getAnimatedValue();
                // invalidate makes the view redraw with the new start angle.
                view.invalidate();
                break;
            }
            case 6: {
                // Secure browser exit: the brush runs down the left half; at the bottom the screen
                // hears the animation has ended.
                ExitInhaleAnimView view = (ExitInhaleAnimView) target;
                float progress = (Float) animation.getAnimatedValue();
                view.setInhaleProgress(progress);
                // Testing with >= means any frame at or past 100 counts as the end.
                if (progress >= 100.0F && view.listener != null) {
                    ExitInhaleAnimView.ExitInhaleAnimListener listener = view.listener;
                    // The listener is cleared before it is called, so later frames at 100 cannot
                    // call it again; it fires once per listener set.
                    view.listener = null;
                    listener.onExitInhaleAnimEnd();
                }
                break;
            }
            default:
                break;
        }
    }
}
