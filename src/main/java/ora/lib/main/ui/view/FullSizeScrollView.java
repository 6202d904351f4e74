/*
 * A ScrollView that turns on fill-viewport once, when inflated from XML through its two-argument
 * constructor.
 */
package ora.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home tab's scroll view: its content is stretched to at least the view's full height.
 */
public class FullSizeScrollView extends ScrollView {
    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }
}
