/*
 * ClickableSpan that forwards clicks to a View.OnClickListener and replaces the default link
 * styling with a fixed colour.
 */
package helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link span drawn in the given colour without underline; a click goes to the listener.
 */
public final class ColorClickableSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final CharSequence text;
    public final int color;

    public ColorClickableSpan(View.OnClickListener listener, CharSequence text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // The listener must be non-null; it receives the widget that holds the text.
        listener.onClick(widget);
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint paint) {
        // The colour is an ARGB int, so 0xFF2196F3, for example, draws an opaque blue link with no
        // underline.
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
