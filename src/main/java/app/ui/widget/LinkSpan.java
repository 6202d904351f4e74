/*
 * Base for clickable text spans that paint their text in one fixed color with an underline;
 * subclasses supply onClick.
 */
package app.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public abstract class LinkSpan extends ClickableSpan {
    @ColorInt
    public final int color;
    /**
     * Always true, because the only constructor sets it that way.
     */
    public final boolean underline;

    public LinkSpan(@ColorInt int color) {
        this.color = color;
        underline = true;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
