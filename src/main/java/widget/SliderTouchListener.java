/*
 * ACTION_DOWN records the finger position on the slider. Each ACTION_MOVE passes the change in x
 * since the last event to moveBy, then hands moveBy's result to moveListener.
 */
package widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

/**
 * Drags the before/after slider sideways (touches on the slider and its line).
 */
public final class SliderTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;

    public SliderTouchListener(BeforeAfterSlider slider) {
        this.slider = slider;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift as the slider itself moves under the finger.
                slider.lastTouchX = event.getRawX();
                slider.lastTouchY = event.getRawY();
                // Consuming DOWN is what makes the following MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float moved = slider.moveBy(event.getRawX() - slider.lastTouchX);
                // Updated after moveBy so that the next move is measured from this event.
                slider.lastTouchX = event.getRawX();
                slider.lastTouchY = event.getRawY();
                if (slider.moveListener != null) {
                    slider.moveListener.onMoveHorizontal(moved);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
