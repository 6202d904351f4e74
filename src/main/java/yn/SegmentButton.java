/*
 * A button that keeps its selected state in its own field and shows that state only when
 * backgroundType is 1; with any other type it just records the flag. Callers must set the
 * drawables, colours and type as public fields before the first setIsSelected, or null backgrounds
 * get applied.
 */
package yn;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

/**
 * One button of SegmentControl. With backgroundType 1 it shows startDrawable and the strokeColor
 * text while not selected, endDrawable and the fillColor text while selected (the two callers pass
 * the normal and selected backgrounds and text colours in that order).
 */
public class SegmentButton extends AppCompatButton {
    public Drawable startDrawable;
    public Drawable endDrawable;
    public @ColorInt int strokeColor;
    public @ColorInt int fillColor;
    public int cornerRadius;
    public int backgroundType;
    /**
     * Kept apart from View.isSelected, so the framework's selected drawable state is left
     * unchanged.
     */
    private boolean isSelected = false;

    public SegmentButton(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
        // With any other backgroundType, neither the background nor the text colour changes.
        if (backgroundType == 1) {
            setBackground(selected ? endDrawable : startDrawable);
            setTextColor(selected ? fillColor : strokeColor);
        }
    }
}
