/*
 * Attached as a View.OnTouchListener, it returns true, so touches count as handled and the view's
 * own touch handling is never reached.
 */
package ui.tabs;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    // Consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
