/*
 * Immutable pair of ARGB colors that a dial cell uses for its title text and its subtitle text.
 */
package app.ui.widget;

import androidx.annotation.ColorInt;

public final class DialTheme {
    public final int titleColor;
    public final int subtitleColor;

    public DialTheme(@ColorInt int titleColor, @ColorInt int subtitleColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }

}
