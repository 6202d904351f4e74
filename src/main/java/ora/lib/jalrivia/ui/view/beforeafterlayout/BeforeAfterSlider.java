/*
 * A draggable divider made of a line and a thumb, inflated from a layout. It moves by translating
 * the whole view horizontally. distanceXMax starts at 0, which holds the view at translation 0
 * until setDistanceXMax widens the range.
 */
package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import widget.SliderTouchListener;

import touch.ThumbTouchListener;

public class BeforeAfterSlider extends RelativeLayout {
    public static final int INITIAL_POSITION;
    public float lastTouchX, lastTouchY;
    public OnMoveHorizontalListener moveListener;
    public float distanceXMax = 0.0f;
    public float offsetY = 0f;
    public float thumbOffsetY = 0f;

    public final View lineView;
    public final ImageView thumbView;
    public final View rootView;

    static {
        INITIAL_POSITION = 0;
    }

    public BeforeAfterSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.item_before_after_seekbar, this);
        this.thumbView = rootView.findViewById(R.id.bg_seekbar_thumb);
        this.lineView = rootView.findViewById(R.id.bg_seekbar_line);

        // The root and the line share one listener instance, so dragging either behaves the same.
        // The thumb gets its own listener.
        View.OnTouchListener touchListener = new SliderTouchListener(this);
        rootView.setOnTouchListener(touchListener);
        lineView.setOnTouchListener(touchListener);
        thumbView.setOnTouchListener(new ThumbTouchListener(this, 1));
    }

    // Moves the slider horizontally, clamped to [-distanceXMax, distanceXMax]; returns the applied delta
    public final float moveBy(float deltaX) {
        float translationX = this.getTranslationX();
        float xMoveTo = translationX + deltaX;
        // Example: translation 80, limit 100, deltaX 50. The target 130 is past the limit, so
        // deltaX becomes 20 and the view stops at 100.
        if (xMoveTo < -distanceXMax) {
            deltaX = -distanceXMax - translationX;
        } else if (xMoveTo > distanceXMax) {
            deltaX = distanceXMax - translationX;
        }
        this.setTranslationX(translationX + deltaX);
        // The clamped amount is what OnMoveHorizontalListener documents receiving.
        return deltaX;
    }

    public void setDistanceXMax(float distanceXMax) {
        this.distanceXMax = distanceXMax;
    }

    public void setHighOfThumb(float offMoveY) {
        // The value is negated because Android's y axis grows downward, so a positive offMoveY
        // raises the thumb.
        thumbView.setTranslationY(-offMoveY);
    }


    public void setOnMoveHorizontalListener(OnMoveHorizontalListener onMoveHorizontalListener) {
        this.moveListener = onMoveHorizontalListener;
    }

    public interface OnMoveHorizontalListener {
        /** The slider moved by deltaX pixels (already clamped). */
        void onMoveHorizontal(float deltaX);
    }
}
