package popup;

import android.content.Context;

public final class PopupMenuWindow extends BasePopupWindow implements PopupMenuView.OnItemClickListener {
    public PopupMenuView.OnItemClickListener itemClickListener;
    public PopupMenuView menuView;
    public PopupMenuView menuAdapter;
    public PopupScrollView scrollView;
    // The sides to try, two bits each (0 above, 1 left, 2 right, 3 below), lowest bits first.
    public int positionFlags;
    public PopupArrowView arrowView;

    public PopupMenuWindow(Context context) {
        super(context);
    }

    // Closes the window when the listener handled the click.
    @Override
    public final boolean onItemClick(int index, MenuItemData item) {
        PopupMenuView.OnItemClickListener listener = this.itemClickListener;
        // With no listener, or when the listener returns false, the window stays open and the
        // click counts as unhandled.
        if (listener == null || !listener.onItemClick(index, item)) {
            return false;
        }
        this.dismiss();
        return true;
    }
}
