/*
 * Stores the SideMessageView.ActionListener passed to setCallback in listener. The view is built
 * from code through its single-context constructor.
 */
package ora.lib.main.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The home side message that offers the premium upgrade. Its click and close button go to the
 * listener set by SideMessageView.
 */
public final class PremiumMessageView extends FrameLayout {
    public SideMessageView.ActionListener listener;

    public PremiumMessageView(Context context) {
        super(context);
    }

    public void setCallback(SideMessageView.ActionListener actionListener) {
        this.listener = actionListener;
    }
}
