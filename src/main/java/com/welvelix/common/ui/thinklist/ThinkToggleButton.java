/*
 * Switch-style view inflated from th_toggle_button, in which a holder image slides over a
 * background image. Both images are tinted with on or off colours taken from styled attributes, or
 * from library colours when an attribute is missing. turnOn and turnOff apply the tint at once.
 * They then either slide the holder over 150 ms and commit checked and notify when the animation
 * ends, or move it straight into place and notify immediately. While the animating flag is set,
 * animated calls are ignored, and non-animated calls cancel any slide in progress.
 */
package com.welvelix.common.ui.thinklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

import app.core.AppInfoUtil;
import app.core.DensityUtils;

public class ThinkToggleButton extends FrameLayout {
    public final ImageView backgroundView;

    public final ImageView holderView;

    @ColorInt
    public final int holdOnColor;

    @ColorInt
    public final int holdOffColor;

    @ColorInt
    public final int backgroundOnColor;

    @ColorInt
    public final int backgroundOffColor;

    /**
     * After an animated call, this changes only when the animation ends, so reads taken during the
     * 150 ms still return the old state.
     */
    public boolean checked = false;

    /**
     * Notified after every completed turnOn or turnOff, even when the state did not change.
     */
    public OnToggleListener listener;


    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.th_toggle_button, this);

        backgroundView = findViewById(R.id.v_bg);
        holderView = findViewById(R.id.v_holder);

        // Indices 0 to 3 are background off, background on, hold off and hold on colours.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.toggleButtonColorAttrs, 0, 0);

        try {
            holdOnColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_on));
            holdOffColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.th_toggle_button_hold_off));
            backgroundOnColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_on));
            backgroundOffColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.th_toggle_button_bg_off));
        }finally {
            // Recycling in finally returns the TypedArray even if a getColor call throws.
            typedArray.recycle();
        }
    }

    /**
     * Set by the animation listeners, not by the caller.
     */
    public boolean animating = false;

    public void turnOn(final boolean animation) {
        if (animation) {
            // An animated request made during a running slide is dropped completely: no tint
            // change and no callback.
            if (animating) {
                return;
            }
            holderView.setColorFilter(holdOnColor);
            backgroundView.setColorFilter(backgroundOnColor);
            // In left-to-right layouts the on position is 20dp to the right of the left edge; in
            // right-to-left layouts it is x = 0.
            holderView.animate().x(AppInfoUtil.isRtl(getContext()) ? 0 : DensityUtils.dpToPx(20))
                    .setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            checked = true;
                            if (listener != null) {
                                listener.onToggled(ThinkToggleButton.this, true);
                            }
                        }
                    }).start();
        }else {
            holderView.setColorFilter(holdOnColor);
            backgroundView.setColorFilter(backgroundOnColor);
            // Stops any slide in progress and clears the flag, so later animated calls are not
            // ignored.
            holderView.animate().cancel();
            animating = false;
            holderView.setX(AppInfoUtil.isRtl(getContext()) ? 0 : DensityUtils.dpToPx(20));
            checked = true;
            if (listener != null) {
                listener.onToggled(ThinkToggleButton.this, true);
            }
        }
    }

    public void turnOff(boolean animation) {
        if (animation) {
            if (animating) {
                return;
            }
            holderView.setColorFilter(holdOffColor);
            backgroundView.setColorFilter(backgroundOffColor);
            // Mirrors turnOn: off sits at x = 0 in left-to-right layouts and at 20dp in
            // right-to-left layouts.
            holderView.animate().x(AppInfoUtil.isRtl(getContext()) ? DensityUtils.dpToPx(20) :  0)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    checked = false;
                    if (listener != null) {
                        listener.onToggled(ThinkToggleButton.this, false);
                    }
                }
            }).start();
        } else {
            holderView.setColorFilter(holdOffColor);
            backgroundView.setColorFilter(backgroundOffColor);
            holderView.animate().cancel();
            animating = false;
            // Moves the holder straight to the off position, with no animation.
            holderView.setX(AppInfoUtil.isRtl(getContext()) ? DensityUtils.dpToPx(20) :  0);
            checked = false;
            if (listener != null) {
                listener.onToggled(ThinkToggleButton.this, false);
            }
        }
    }

    /**
     * Only one listener is held, and passing null stops notifications.
     */
    public void setThinkToggleButtonListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public interface OnToggleListener {
        /**
         * on is the state the button has just settled into.
         */
        void onToggled(ThinkToggleButton view, boolean on);
    }
}
