/*
 * On any click, casts its target to the widget activity and asks it to pin a widget, passing a
 * WidgetOptionsRunnable built with that same activity.
 */
package sq;

import android.view.View;

import melmerel.listener.WidgetOptionsRunnable;
import ora.lib.widget.activity.WidgetFunctionActivity;

/**
 * Click on the battery current widget preview or its add button (kind 7): asks the launcher to
 * pin the battery current widget.
 */
public final class BatteryCurrentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BatteryCurrentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The target must be a WidgetFunctionActivity; anything else makes this cast throw
        // ClassCastException when the view is clicked.
        WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
        activity.requestPinWidget(new WidgetOptionsRunnable(activity, 1));
    }
}
