/*
 * Touch listener chosen by an int type; only type 2 is handled, and any other type returns false
 * so the touch goes on to normal handling.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;

import ora.clean.ui.view.ToolkitGridView;
import touch.FeatureTouchListener;

/**
 * Touch handler of the toolkit grid items (type 2): the pressed item grows a little and shrinks
 * back on release; the click itself is left to the item's click listener.
 */
public final class ToolkitTouchListener implements View.OnTouchListener {
    public final Object owner;
    public final int type;

    public ToolkitTouchListener(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (type != 2) {
            return false;
        }
        // Type 2 requires owner to be the ToolkitGridView; otherwise growWhilePressed decides
        // whether the touch is consumed.
        ToolkitGridView grid = (ToolkitGridView) owner;
        // While a click is being handled the other items take no touches.
        if (grid.isAnimating) {
            return true;
        }
        return FeatureTouchListener.growWhilePressed(view, event);
    }
}
