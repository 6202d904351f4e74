/*
 * Lays out a row of equally weighted SegmentButtons inside an inflated inner layout that works as
 * a single-choice selector. populate must run first: it builds the buttons from a list of labels,
 * applies a SegmentStyle and selects the first button, and until then buttons is null. Every
 * selection, from a click or from setButtonSelected, goes through selectButton, which marks one
 * button selected and reports its index to the listener. setClickIsEnabled(false) blocks both
 * paths, so the selection cannot change while it is off.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import app.core.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import yn.SegmentButton;

public class SegmentControl extends LinearLayout {

    public static final int DEFAULT_SELECTED_INDEX;

    static {
        DEFAULT_SELECTED_INDEX = 0;
        String tag = Logger2.appTag;
    }

    public final LinearLayout container;

    public boolean clickEnabled = true;
    public @Nullable OnSegmentSelectedListener listener;
    public ArrayList<SegmentButton> buttons;

    public interface OnSegmentSelectedListener {

        void onSegmentSelected(int index);
    }

    public SegmentControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is inflated into this view, and the buttons are later added to its bg_layout
        // child rather than to this LinearLayout directly.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_segment_control, this).findViewById(R.id.bg_layout);
    }

    /**
     * setButtonAppearance copies these values onto each button; the first and last drawable pairs
     * replace the default pair only when both members of the pair are non-null.
     */
    public static final class SegmentStyle {

        public final Drawable defaultStartDrawable;
        public final Drawable defaultEndDrawable;
        public final Drawable firstStartDrawable;
        public final Drawable firstEndDrawable;
        public final Drawable lastStartDrawable;
        public final Drawable lastEndDrawable;

        public final @ColorInt int strokeColor;
        public final @ColorInt int fillColor;
        public final int cornerRadius;

        public SegmentStyle(Drawable defaultStartDrawable, Drawable defaultEndDrawable,
                            Drawable firstStartDrawable, Drawable firstEndDrawable,
                            Drawable lastStartDrawable, Drawable lastEndDrawable,
                            @ColorInt int strokeColor, @ColorInt int fillColor,
                            int cornerRadius) {
            this.defaultStartDrawable = defaultStartDrawable;
            this.defaultEndDrawable = defaultEndDrawable;
            this.firstStartDrawable = firstStartDrawable;
            this.firstEndDrawable = firstEndDrawable;
            this.lastStartDrawable = lastStartDrawable;
            this.lastEndDrawable = lastEndDrawable;

            this.strokeColor = strokeColor;
            this.fillColor = fillColor;
            this.cornerRadius = cornerRadius;
        }
    }

    public List<SegmentButton> getButtons() {
        return buttons;
    }

    /**
     * Returns the index of the first selected button, or -1 when none is selected, as after
     * populating an empty list or populating while clicks are disabled.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentButton segmentButton = buttons.get(i);
            if (segmentButton.getIsSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An index at or past the end is ignored; otherwise selectButton handles it, so the
     * clickEnabled check, the already-selected check and the listener call all apply.
     */
    public void setButtonSelected(int index) {
        if (index >= buttons.size()) {
            return;
        }
        selectButton(buttons.get(index));
    }

    /**
     * Pads the inner container by the same dp amount on all four sides and leaves this view's own
     * padding unchanged.
     */
    public void setPadding(float marginDp) {
        int marginPx = DensityUtils.dpToPx(marginDp);
        container.setPadding(marginPx, marginPx, marginPx, marginPx);
    }

    public void setClickIsEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public final void populate(ArrayList<String> buttonTexts, @NonNull SegmentStyle segmentStyle, float separation) {
        int separationPx = DensityUtils.dpToPx(separation);
        int zeroPx = DensityUtils.dpToPx(0f);

        buttons = new ArrayList<>();

        for (int i = 0; i < buttonTexts.size(); i++) {

            String text = buttonTexts.get(i);

            SegmentButton button = new SegmentButton(getContext(), 0);
            // Zero width with weight 1 gives every button an equal share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only buttons after the first get the separation as a start margin, so gaps fall
            // between buttons; with a single button the first branch wins and the last-button case
            // is not reached.
            if (i == 0) {
                params.setMarginStart(zeroPx);
            } else if (i == buttonTexts.size() - 1) {
                params.setMarginStart(separationPx);
                params.setMarginEnd(zeroPx);
            } else {
                params.setMarginStart(separationPx);
            }
            params.topMargin = zeroPx;
            params.bottomMargin = zeroPx;
            button.setLayoutParams(params);

            button.setText(text);
            button.setAllCaps(false);
            button.setGravity(Gravity.CENTER);
            button.setStateListAnimator(null);

            container.addView(button);
            buttons.add(button);
            button.setOnClickListener(v -> {
                this.selectButton(v);
            });
        }
        // Styling runs after all buttons exist because it needs the final list size to recognise
        // the last button.
        setButtonAppearance(segmentStyle);

        // Selecting the first button calls the listener only if one is already set, so a listener
        // registered after populate does not see this initial selection.
        if (!buttons.isEmpty()) {
            selectButton(buttons.get(0));
        }
    }

    public void setListener(@Nullable OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    private void setButtonAppearance(SegmentStyle segmentStyle) {
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        for (SegmentButton button : buttons) {
            button.setTextSize(14);

            Drawable startDrawable;
            Drawable endDrawable;
            // With a single button this first-button check comes first, so that button gets the
            // first pair when both drawables of it are present.
            if (buttons.indexOf(button) == 0 &&
                    segmentStyle.firstStartDrawable != null && segmentStyle.firstEndDrawable != null) {
                startDrawable = segmentStyle.firstStartDrawable;
                endDrawable = segmentStyle.firstEndDrawable;
            } else if (buttons.indexOf(button) == buttons.size() - 1 &&
                    segmentStyle.lastStartDrawable != null && segmentStyle.lastEndDrawable != null) {
                startDrawable = segmentStyle.lastStartDrawable;
                endDrawable = segmentStyle.lastEndDrawable;
            } else {
                startDrawable = segmentStyle.defaultStartDrawable;
                endDrawable = segmentStyle.defaultEndDrawable;
            }

            int strokeColor = segmentStyle.strokeColor;
            int fillColor = segmentStyle.fillColor;
            int cornerRadius = segmentStyle.cornerRadius;

            button.startDrawable = startDrawable;
            button.endDrawable = endDrawable;
            button.strokeColor = strokeColor;
            button.fillColor = fillColor;
            button.cornerRadius = cornerRadius;
            button.backgroundType = 1;
        }
    }

    public final void selectButton(View view) {
        if (!clickEnabled) {
            return;
        }
        SegmentButton button = (SegmentButton) view;
        // A click on the already selected button, or on a view not in the list, changes nothing
        // and does not call the listener.
        if (!buttons.contains(button) || button.getIsSelected()) {
            return;
        }

        for (SegmentButton button_ : buttons) {
            button_.setIsSelected(button_.equals(button));
        }
        int index = buttons.indexOf(button);
        if (listener != null) {
            listener.onSegmentSelected(index);
        }
    }
}
