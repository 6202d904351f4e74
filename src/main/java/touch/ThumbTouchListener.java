/*
 * Handles drags on the before/after slider's thumb. Each event goes to the slider's own sideways
 * listener to move the split. On moves, the vertical offset is also updated and clamped.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;
import widget.SliderTouchListener;

/**
 * Touch listener by case id.
 * 1: the before/after slider's thumb: dragged sideways it moves the split like the line does,
 * dragged up or down it moves along the line (kept inside the slider's height).
 */
public final class ThumbTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;
    /**
     * Stored but not read by onTouch; every event is handled as the thumb case.
     */
    public final int kind;
    /** The sideways drag, the same as on the slider itself. */
    public final SliderTouchListener sideways;

    public ThumbTouchListener(BeforeAfterSlider slider, int kind) {
        this.slider = slider;
        this.kind = kind;
        this.sideways = new SliderTouchListener(slider);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The thumb drags the split sideways like the slider does, and also moves along the line.
        float movedY = event.getRawY() - slider.lastTouchY;
        sideways.onTouch(view, event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // offsetY grows upwards; the thumb stays between the top and the bottom of the line.
            float limit = Math.max(0f, (slider.getHeight() - view.getHeight()) / 2f);
            slider.thumbOffsetY = Math.max(-limit, Math.min(limit, slider.thumbOffsetY - movedY));
            slider.setHighOfThumb(slider.thumbOffsetY);
        }
        // Every event is consumed, so the thumb never passes touches to views behind it.
        return true;
    }
}
