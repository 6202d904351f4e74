package com.applovin.exoplayer2.ui;


import android.animation.ValueAnimator;

import ora.clean.ui.view.RingView;
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;

// Dispatches an animation frame to the target object according to the action id.
public final class m_2 implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int actionId;

    public m_2(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (actionId) {
            case 1: {
                // The home ring's arc follows the animated angle.
                RingView ringView = (RingView) target;
                ringView.sweepAngle = (Float) animation.getAnimatedValue();
                ringView.invalidate();
                break;
            }
            case 2:
                // Virus pattern update done: its button fades in as it slides up.
                ((android.view.View) target).setAlpha((Float) animation.getAnimatedValue());
                break;
            case 4:
                // The browser's exit animation, first half: the page image moves up and out.
                ((ExitInhaleAnimView) target).setProgress1((Float) animation.getAnimatedValue());
                break;
            default:
                break;
        }
    }
}
