package popup;

import android.content.Context;

public final class PopupMenuWindow extends BasePopupWindow implements PopupMenuAdapter.OnItemClickListener {
    public PopupMenuAdapter.OnItemClickListener itemClickListener;
    public PopupMenuView menuView;
    public PopupMenuAdapter menuAdapter;
    public PopupScrollView scrollView;

    public PopupMenuWindow(Context context) {
        super(context);
    }

    // Closes the window when the listener handled the click.
    @Override
    public final boolean onItemClick(int index, MenuItemData item) {
        PopupMenuAdapter.OnItemClickListener listener = this.itemClickListener;
        // With no listener, or when the listener returns false, the window stays open and the
        // click counts as unhandled.
        if (listener == null || !listener.onItemClick(index, item)) {
            return false;
        }
        this.dismiss();
        return true;
    }
}
