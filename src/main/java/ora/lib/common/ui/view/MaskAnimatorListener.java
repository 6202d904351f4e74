package ora.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import mireria.JunkCleaningListener;
import ora.lib.mireria.ui.view.JunkCleaningView;

public final class MaskAnimatorListener extends AnimatorListenerAdapter {
    public final MaskingView maskView;

    public MaskAnimatorListener(MaskingView maskView) {
        super();
        this.maskView = maskView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MaskingView view = this.maskView;
        MaskingView.Callback2 callback = view.callback;
        if (callback != null) {
            // The callback is set by the JunkCleaningView holding this mask; its listener is reached
            // through that view, and the cleaning screen may then show its result.
            android.view.ViewParent parent = view.getParent();
            while (parent != null && !(parent instanceof JunkCleaningView)) {
                parent = parent.getParent();
            }
            JunkCleaningView.Listener listener = parent == null ? null : ((JunkCleaningView) parent).listener;
            if (listener != null) {
                ((JunkCleaningListener) listener).activity.pendingResultShow = true;
            }
        }

        // Makes the next draw fill the whole view.
        view.rectVisible = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // fadeAnimator must be assigned before the listened animator starts, or this throws.
        maskView.fadeAnimator.start();
    }
}
