/*
 * Dispatches clicks on the title bar's right-side buttons: action 0 opens a popup menu of the
 * items behind "more", action 1 calls the button's own listener, and any other id does nothing.
 * The fields are untyped because their meaning depends on actionId, so callers must pass the
 * matching types or the casts fail when the button is clicked. The popup built by showMoreMenu is
 * stored in titleBar.mPopupWindow, and each row dismisses it before running its item's listener.
 */
package listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import app.core.DensityUtils;

/**
 * Click dispatcher of the title bar's right buttons; the action id selects the case:
 * 0 the "more" button (first = TitleBar, second = the visible items, index = first item behind
 * "more"), 1 a direct button (first = its ButtonClickListener, second = its ButtonItem).
 */
public final class RightButtonClickListener implements View.OnClickListener {
    public final int index;
    public final Object first;
    public final Object second;
    public final int actionId;

    public RightButtonClickListener(int index, Object first, Object second, int actionId) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                @SuppressWarnings("unchecked")
                List<TitleBar.ButtonItem> items = (List<TitleBar.ButtonItem>) second;
                // second must be the full list of visible items, since rows start at index: index
                // 3 with 5 items lists items 3 and 4.
                showMoreMenu((TitleBar) first, view, items);
                break;
            }
            // first must be the button's ButtonClickListener; the clicked view is not passed on.
            case 1:
                ((TitleBar.ButtonClickListener) first).onClick();
                break;
            default:
                break;
        }
    }

    /** Lists the items from index on in a popup under the "more" button; a tap runs the item. */
    private void showMoreMenu(TitleBar titleBar, View anchor, List<TitleBar.ButtonItem> items) {
        Context context = titleBar.getContext();
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // The popup is focusable, so it takes key events such as Back while it is shown.
        final PopupWindow popupWindow = new PopupWindow(menu,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = DensityUtils.dpToPx(16);
        // An index at or past the list size leaves the menu empty, but the popup is still shown.
        for (int i = index; i < items.size(); i++) {
            final TitleBar.ButtonItem item = items.get(i);
            TextView row = new TextView(context);
            TitleBar.TextInfo textInfo = item.longClickText;
            if (textInfo != null) {
                // A row's label comes from the item's long-click text: the literal string wins,
                // else the resource id is resolved; with no text info the row stays blank.
                row.setText(textInfo.text != null ? textInfo.text : context.getString(textInfo.resId));
            }
            row.setTextColor(Color.BLACK);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinWidth(DensityUtils.dpToPx(160));
            row.setPadding(padding, padding, padding, padding);
            // Disabled items are still listed but do not react to taps.
            row.setEnabled(!item.disabled);
            row.setOnClickListener(v -> {
                // Dismissing first closes the menu even if the item's listener throws or opens
                // another screen.
                popupWindow.dismiss();
                if (item.clickListener != null) {
                    item.clickListener.onClick();
                }
            });
            menu.addView(row);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setElevation(titleBar.mElevation);
        titleBar.mPopupWindow = popupWindow;
        // The menu drops down below the anchor, the clicked "more" button.
        popupWindow.showAsDropDown(anchor);
    }
}
