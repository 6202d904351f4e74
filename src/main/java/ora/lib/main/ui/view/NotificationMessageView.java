/*
 * Frame layout holding the bell, red dot and bottom dot images of the notification side message.
 * SideMessageView builds its children and its animator set, and stop tears that animation down.
 */
package ora.lib.main.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import logging.Logger2;

public final class NotificationMessageView extends FrameLayout {
    public AnimatorSet animatorSet;
    public boolean animating;
    public ImageView bellIcon;
    public ImageView bottomDotIcon;
    public SideMessageView.ActionListener listener;
    public static final Logger2 LOG = new Logger2(NotificationMessageView.class.getSimpleName());
    public ImageView redDotIcon;

    public NotificationMessageView(Context context) {
        super(context);
    }

    /**
     * Listeners are removed before cancel so that none of them receives the cancel and end
     * callbacks. Clearing animating lets the next setType(1) start a fresh animation.
     */
    public final void stop() {
        LOG.log("stopAnimation");
        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        this.animating = false;
    }

    public void setCallback(SideMessageView.ActionListener actionListener) {
        this.listener = actionListener;
    }
}
