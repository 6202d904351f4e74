/*
 * A LinearLayout that claims every touch for itself: because interception always returns true, its
 * children never receive touch events.
 */
package ora.lib.whatsappcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NoDispatchLinearLayout extends LinearLayout {
    public NoDispatchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Dispatch is left to the default, so intercepted events reach this layout's own touch
        // handling.
        return super.dispatchTouchEvent(event);
    }
}
