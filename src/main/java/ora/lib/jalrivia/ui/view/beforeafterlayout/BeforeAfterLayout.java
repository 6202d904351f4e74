/*
 * Stacks the before/after image view under a draggable slider. The split line, clipX, always
 * equals half the width plus the slider's horizontal offset. onSizeChanged sets how far the slider
 * may travel. It also centers the split once, on the first real width, and only while a reset is
 * pending.
 */
package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import widget.BeforeAfterImageView;

/**
 * Photo-compress comparison: the before/after image (clipView, inside a BitMapConverter that
 * renders its labels) with a slider over it; dragging the slider moves the split line.
 */
public class BeforeAfterLayout extends FrameLayout {
    public final BitMapConverter converter;
    public final BeforeAfterImageView clipView;
    public final BeforeAfterSlider slider;
    public SliderListener sliderListener;
    /** Set when the split should go back to the middle; done once the view has a width. */
    public boolean resetPending = true;

    public BeforeAfterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        converter = new BitMapConverter(context, null);
        // Added first so it draws underneath; the slider added after draws on top and gets touches
        // first.
        addView(converter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clipView = converter.imageView;
        slider = new BeforeAfterSlider(context, null);
        addView(slider, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        // The split follows the slider: the middle of the view plus the slider's offset.
        slider.setOnMoveHorizontalListener(deltaX -> {
            // For example, with width 1000 and the slider moved 200 px left, clipX is 500 - 200 =
            // 300.
            clipView.clipX = getWidth() / 2f + slider.getTranslationX();
            clipView.invalidate();
        });
        // Callers put the split and the slider back themselves, then tell the layout to redraw.
        sliderListener = () -> {
            // If there is no width yet, the reset stays pending and onSizeChanged does the
            // centering later.
            if (getWidth() > 0) {
                resetPending = false;
            }
            clipView.invalidate();
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The slider can move half the width either way from the center, so it reaches both edges.
        slider.setDistanceXMax(w / 2f);
        if (resetPending && w > 0) {
            resetPending = false;
            // Centering means zero offset for the slider and a split at exactly half the width.
            slider.setTranslationX(0f);
            clipView.clipX = w / 2f;
            clipView.invalidate();
        }
    }

    public void setBeforeImage(Bitmap bitmap) {
        clipView.setBeforeImage(bitmap);
    }

    public void setAfterImage(Bitmap bitmap) {
        clipView.setAfterImage(bitmap);
    }

    /** Told when the comparison was put back to its centered state. */
    public interface SliderListener {
        void onSliderReset();
    }
}
