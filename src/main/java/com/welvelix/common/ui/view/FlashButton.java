/*
 * Button that draws a FlashHelper effect over its normal content. The helper is bound to this view
 * in the constructor, paints after super.onDraw, and has its pending flash runnable removed on
 * detach.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import widget.FlashHelper;

public class FlashButton extends AppCompatButton {
    public final FlashHelper flashHelper = new FlashHelper();

    @ColorInt
    public int getFlashColor() {
        return flashHelper.paint.getColor();
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = flashHelper.view;
        if (view != null) {
            // Drops the queued flash runnable so nothing stays scheduled on a detached view.
            view.removeCallbacks(flashHelper.flashRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        flashHelper.draw(canvas);
    }

    public void setFlashColor(@ColorInt int color) {
        // The colour is read at the next draw; this call does not trigger a redraw.
        flashHelper.paint.setColor(color);
    }

    public void setFlashEnabled(boolean enabled) {
        flashHelper.enabled = enabled;
        View view = flashHelper.view;
        if (view != null) {
            // Redraws so the change shows at once; nothing happens if the helper has no view.
            view.invalidate();
        }
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashHelper.init(context, this);
    }
}
