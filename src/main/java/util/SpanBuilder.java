/*
 * The builder keeps one pending piece plus the style fields. flush writes the pending piece with
 * whatever style is set, then resets size, bold and colour. So a style set after append(x) styles
 * x, and a style set before the first append also styles that first piece, because flush has
 * nothing to write yet. fontSizeInDp is never reset and holds for all later pieces.
 */
package util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds a styled text for a TextView piece by piece: each append starts a new piece, and the
 * size, bold and colour set after it style that piece. build() puts the text on the view and
 * returns it.
 */
public final class SpanBuilder {
    private static final int UNSET = -1;

    public final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence pending;

    /** Text size of the current piece, or -1 for the view's own size. */
    public int size = UNSET;
    /** Whether sizes are in dp (the default) or in pixels. */
    public boolean fontSizeInDp = true;
    public boolean bold;
    /** Colour of the current piece, or 0 for the view's own colour. */
    public int foregroundColor;

    private SpanBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpanBuilder of(TextView textView) {
        return new SpanBuilder(textView);
    }

    public SpanBuilder append(CharSequence text) {
        // Example: append("12").setSize(20).append(" MB").build() gives "12" at 20 dp and " MB" at
        // the view's own size.
        flush();
        pending = text;
        return this;
    }

    public SpanBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public CharSequence build() {
        flush();
        if (textView != null) {
            // With no view, the styled text is only returned. Calling build again appends nothing.
            textView.setText(builder);
        }
        return builder;
    }

    private void flush() {
        if (pending == null) {
            return;
        }
        int start = builder.length();
        builder.append(pending);
        int end = builder.length();
        if (size != UNSET) {
            // Exclusive-exclusive spans do not grow over text inserted later at their edges.
            builder.setSpan(new AbsoluteSizeSpan(size, fontSizeInDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A colour of 0 means unset, so fully transparent black cannot be chosen as a colour.
        if (foregroundColor != 0) {
            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pending = null;
        size = UNSET;
        bold = false;
        foregroundColor = 0;
    }
}
