/*
 * When the gauge's animation ends, this listener restores the gauge's full alpha and, if a gauge
 * listener is set, starts a speed test through the activity's presenter by calling showEmpty and
 * then showDialog. The gauge listener is cast to SpeedGaugeListener, so any other listener type
 * throws a ClassCastException.
 */
package ora.lib.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import listener.SpeedGaugeListener;

import app.selmemex.view.MainView;

import db.PresenterProvider;

public final class GaugeAnimatorListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;

    public GaugeAnimatorListener(final GaugeView gaugeView) {
        super();
        this.gaugeView = gaugeView;

    }


    @Override
    public void onAnimationEnd(final Animator animator) {
        GaugeView.setFullAlpha(this.gaugeView);

        GaugeView.Listener listener = this.gaugeView.listener;
        if (listener != null) {
            SpeedGaugeListener gaugeListener = (SpeedGaugeListener) listener;
            PresenterProvider<MainView> presenterProvider = gaugeListener.activity.presenterProvider;
            // The same presenter instance receives both calls in order, so the result listener is
            // installed before the download starts.
            presenterProvider.getPresenter().showEmpty();
            presenterProvider.getPresenter().showDialog();
        }
    }
}
