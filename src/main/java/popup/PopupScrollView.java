/*
 * ScrollView that wraps popup menu content and passes any size it is given down to that content.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class PopupScrollView extends ScrollView implements PopupMenuView.SizeReceiver {
    public PopupScrollView(Context context) {
        super(context);
    }

    // Passes the size on to the scrolled content.
    @Override
    public final void applySize(int width, int height) {
        // Only child 0 is checked, since a ScrollView holds one direct child; with no child, or
        // one that is not a SizeReceiver, nothing happens.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof PopupMenuView.SizeReceiver) {
                ((PopupMenuView.SizeReceiver) childAt).applySize(width, height);
            }
        }
    }
}
