/*
 * LinearLayout that paints a FlashHelper effect after its own drawing. The helper is bound to this
 * layout in the constructor, and its pending flash runnable is removed on detach.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import widget.FlashHelper;

public class FlashLinearLayout extends LinearLayout {
    public final FlashHelper flashHelper = new FlashHelper();

    @Override
    public final void onDetachedFromWindow() {
        View view = flashHelper.view;
        if (view != null) {
            // Removes the queued flash runnable so it no longer runs against the detached layout.
            view.removeCallbacks(flashHelper.flashRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        flashHelper.draw(canvas);
    }

    public void setFlashEnabled(boolean enabled) {
        flashHelper.enabled = enabled;
        View view = flashHelper.view;
        // Invalidates so the enabled state is shown at once, as long as the helper is bound to a
        // view.
        if (view != null) {
            view.invalidate();
        }
    }

    public FlashLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        flashHelper.init(context, this);
    }


}
