/*
 * Shows a list of PopupMenuItem entries anchored to a view, either as the platform PopupMenu or as
 * a custom PopupWindow built from layouts. Callers set items, the useNativeMenu flag and an
 * optional listener, then call show(). In native mode, MenuItemClickListener turns a tapped
 * MenuItem back into a PopupMenuItem for the listener. Dismiss listeners are attached in both
 * modes.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.BaseActivity;
import app.listeners.ViewClickHandler;

import clean.master.antivirus.battery.ora.R;

import java.util.List;

/**
 * Popup menu.
 */

public final class ThreatPopupMenu {
    public final Context context;
    /**
     * The anchor view the popup is shown against.
     */
    public final View used;

    /**
     * True uses the platform PopupMenu; false builds the custom PopupWindow.
     */
    public boolean useNativeMenu = true;
    /**
     * Null makes show() do nothing; an empty list still shows an empty popup.
     */
    public List<PopupMenuItem> items;
    /**
     * Each keeps the popup created by the latest show() call in its mode.
     */
    public PopupWindow popupWindow;
    public PopupMenu popupMenu;
    /**
     * May be null; MenuItemClickListener checks for that before calling it.
     */
    public ItemSelectedListener listener;

    public ThreatPopupMenu(final BaseActivity context, final View used) {
        this.context = context;
        this.used = used;
    }

    public final void show() {
        if (null == items) {
            return;
        }

        if (useNativeMenu) {
            // Gravity.END aligns the menu to the anchor's end edge.
            popupMenu = new PopupMenu(context, used, Gravity.END);
            for (int i = 0, size = items.size(); i < size; i++) {
                PopupMenuItem item = items.get(i);
                // The loop index is the order value, so items keep their list order; item.itemId
                // becomes the menu item id that clicks report back.
                popupMenu.getMenu().add(Menu.NONE, item.itemId, i, item.title);
            }
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
            popupMenu.show();
            // The dismiss listener is attached after show().
            popupMenu.setOnDismissListener(new MenuDismissListener(this));
        } else {
            FrameLayout popupLayout = (FrameLayout) View.inflate(context, R.layout.th_popup_actionbar, null);
            LinearLayout popupViewContainer = popupLayout.findViewById(R.id.popup_view_container);
            // The inflated container is emptied before item rows are added.
            popupViewContainer.removeAllViewsInLayout();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            int size = items.size();
            for (int i = 0; i < size; i++) {
                PopupMenuItem item = items.get(i);
                LinearLayout itemView = (LinearLayout) layoutInflater.inflate(R.layout.th_popup_action_menu_item, popupViewContainer, false);
                ImageView iconView = itemView.findViewById(R.id.iv_menu_item_icon);
                // Icons are always hidden; rows show only the title.
                iconView.setVisibility(View.GONE);

                TextView titleView = itemView.findViewById(R.id.tv_menu_item_name);
                titleView.setText(item.title);
                itemView.setOnClickListener(new ViewClickHandler(1, this, item));
                // Each row fills the container width (-1, MATCH_PARENT) and wraps its height (-2,
                // WRAP_CONTENT).
                popupViewContainer.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
            }

            // Measuring with 0, 0 (unspecified specs) gives the layout's natural size, which
            // becomes the window width; the height wraps its content.
            popupLayout.measure(0, 0);
            int width = popupLayout.getMeasuredWidth();
            popupWindow = new PopupWindow(popupLayout, width, -2);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Zero or one item uses the single-item animation; two or more use the regular one.
            if (size <= 1) {
                popupWindow.setAnimationStyle(R.style.th_title_bar_menu_popup_animation_single);
            } else {
                popupWindow.setAnimationStyle(R.style.th_title_bar_menu_popup_animation);
            }
            int x = 0;
            // A negative offset equal to the anchor's height lifts the drop-down onto the anchor;
            // a 48 px anchor gives y = -48, so the popup's top meets the anchor's top.
            int y = -used.getHeight();
            popupWindow.showAsDropDown(used, x, y, Gravity.END | Gravity.BOTTOM);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Focus and touch settings change after the window is already showing, so update() is
            // needed to apply them.
            popupWindow.update();
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    public interface ItemSelectedListener {
        /**
         * The default does nothing, so implementers override only what they need.
         */
        default void onItemSelected(PopupMenuItem item) {
        }
    }

    public static final class PopupMenuItem {
        public int itemId;
        public String title;

        public PopupMenuItem() {
        }

        public PopupMenuItem(final int id, final String name) {
            itemId = id;
            title = name;
        }
    }
}
