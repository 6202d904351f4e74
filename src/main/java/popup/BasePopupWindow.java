/*
 * PopupWindow with public context and windowMode fields; the constructor sets neither, so callers
 * must.
 */
package popup;

import android.content.Context;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    public Context context;
    public int windowMode;

    public BasePopupWindow(Context context) {
        super(context);
    }
}
