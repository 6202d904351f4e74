/*
 * Button with two looks, each a text color, text style and background, applied together by
 * setIsSelected.
 */
package ora.chart.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

public final class SelectableButton extends AppCompatButton {
    /**
     * Color fields start at 0, a fully transparent color, and drawables at null until assigned.
     */
    public Drawable unselectedBackground;
    @ColorInt
    public int unselectedTextColor;
    public int unselectedTextStyle;
    public Drawable selectedBackground;
    @ColorInt
    public int selectedTextColor;
    public int selectedTextStyle;
    public boolean selected = false;

    public boolean getIsSelected() {
        return this.selected;
    }

    /**
     * Applies a whole look at once; selected keeps the current typeface family and changes only
     * its style, while unselected passes null, which falls back to the default family with the
     * given style.
     */
    public void setIsSelected(boolean isSelected) {
        this.selected = isSelected;
        if (isSelected) {
            this.setTextColor(this.selectedTextColor);
            this.setTypeface(this.getTypeface(), this.selectedTextStyle);
            this.setBackground(this.selectedBackground);
        } else {
            this.setTextColor(this.unselectedTextColor);
            this.setTypeface(null, this.unselectedTextStyle);
            this.setBackground(this.unselectedBackground);
        }
    }

    /**
     * Only stores the color; it shows after the next setIsSelected(true).
     */
    public void setSelectedTextColor(@ColorInt int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * The attrs argument is not used; the button is built with no attribute set and default style
     * 0.
     */
    public SelectableButton(Context context, int attrs) {
        super(context, null, 0);
    }
}
