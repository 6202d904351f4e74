package gesture;

import android.view.MotionEvent;
import android.view.View;

import clean.master.antivirus.battery.ora.R;
import ora.clean.ui.view.ToolkitGridView;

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
        ToolkitGridView grid = (ToolkitGridView) owner;
        // While a click is being handled the other items take no touches.
        if (grid.isAnimating) {
            return true;
        }
        long duration = view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(duration).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start();
                break;
            default:
                break;
        }
        return false;
    }
}
