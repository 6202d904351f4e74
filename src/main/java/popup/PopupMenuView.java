/*
 * Rebuilds the menu's rows each time refresh runs: one CheckedTextView per entry of menuItems,
 * inflated from itemLayoutRes, with its title, enabled state, check mark and four relative icons
 * taken from the entry. menuContext, menuItems, itemLayoutRes and checkable must all be set before
 * refresh, which reads each of them. A tap reads onOptionMenuClickListener only when it happens,
 * so the listener can be set before or after refresh.
 */
package popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The rows of a popup menu: one item view (inflated from itemLayoutRes) per entry of menuItems,
 * laid out along the view's orientation. A tap on an enabled row goes to the menu click listener
 * with the row's index and item.
 */
public class PopupMenuView extends LinearLayout {
    public int itemStyle;
    public boolean checkable;
    public int itemLayoutRes;
    public ArrayList<MenuItemData> menuItems;
    public Context menuContext;
    public OnItemClickListener onOptionMenuClickListener;

    public PopupMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOptionMenuClickListener(OnItemClickListener listener) {
        this.onOptionMenuClickListener = listener;
    }

    /** Builds the rows again from menuItems. */
    public void refresh() {
        // Drops the rows of an earlier refresh, so a second call replaces them and does not add a
        // second copy.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(menuContext);
        for (int index = 0; index < menuItems.size(); index++) {
            MenuItemData item = menuItems.get(index);
            CheckedTextView itemView = (CheckedTextView) inflater.inflate(itemLayoutRes, this, false);
            itemView.setText(item.title);
            itemView.setEnabled(item.enabled);
            // A row shows checked only when the whole menu is checkable. With checkable false,
            // every row is unchecked whatever its item says.
            itemView.setChecked(checkable && item.checked);
            itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconLeft, item.iconTop, item.iconRight, item.iconBottom);
            int position = index;
            itemView.setOnClickListener(v -> {
                if (onOptionMenuClickListener != null) {
                    // position is a per-row copy of the loop index, so each row reports its own
                    // index. The listener's boolean result is ignored.
                    onOptionMenuClickListener.onItemClick(position, item);
                }
            });
            addView(itemView);
        }
    }

    public interface OnItemClickListener {
        boolean onItemClick(int position, MenuItemData item);
    }

    /** A view of the popup that is told the size its content may take. */
    public interface SizeReceiver {
        void applySize(int width, int height);
    }
}
