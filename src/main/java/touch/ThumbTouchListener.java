package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

/**
 * Touch listener by case id.
 * 1: the before/after slider's thumb: dragged sideways it moves the split like the line does,
 * dragged up or down it moves along the line (kept inside the slider's height).
 */
public final class ThumbTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;
    public final int kind;

    public ThumbTouchListener(BeforeAfterSlider slider, int kind) {
        this.slider = slider;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                slider.lastTouchX = event.getRawX();
                slider.lastTouchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float moved = slider.moveBy(event.getRawX() - slider.lastTouchX);
                if (slider.moveListener != null) {
                    slider.moveListener.onMoveHorizontal(moved);
                }
                // offsetY grows upwards; the thumb stays between the top and the bottom of the line.
                float limit = Math.max(0f, (slider.getHeight() - view.getHeight()) / 2f);
                slider.thumbOffsetY = Math.max(-limit, Math.min(limit, slider.thumbOffsetY - (event.getRawY() - slider.lastTouchY)));
                slider.setHighOfThumb(slider.thumbOffsetY);
                slider.lastTouchX = event.getRawX();
                slider.lastTouchY = event.getRawY();
                return true;
            }
            default:
                return true;
        }
    }
}
