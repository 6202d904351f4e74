/*
 * Card that inflates its own layout with a title, icon, action button and a container of key/value
 * rows; rows are added one by one and can later have their value text replaced by id.
 */
package ora.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import clean.master.antivirus.battery.ora.R;

public class InfoCard extends CardView {

    public final TextView titleView;
    public final ImageView iconView;
    public final ViewGroup itemsContainer;
    public final Button actionButton;

    public InfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void addItem(int itemId, String key, String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_device_status_info, itemsContainer, false);
        // This plain Integer tag is overwritten by an ItemTag below unless itemId is -1, so rows
        // added with -1 can never be found by updateItemValue.
        view.setTag(itemId);
        TextView keyView = view.findViewById(R.id.tv_key);
        keyView.setText(key);
        TextView valueView = view.findViewById(R.id.tv_value);
        valueView.setText(value);
        if (itemId != -1) {
            ItemTag itemTag = new ItemTag();
            itemTag.itemId = itemId;
            itemTag.valueView = valueView;
            view.setTag(itemTag);
        }

        itemsContainer.addView(view);
    }

    /**
     * Walks the rows in order and updates only the first whose ItemTag id matches; rows with a
     * plain Integer tag are skipped, and an unknown id changes nothing.
     */
    public final void updateItemValue(int itemId, String value) {
        int childCount = itemsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = itemsContainer.getChildAt(i);
            if (child.getTag() instanceof ItemTag) {
                ItemTag tag = (ItemTag) child.getTag();
                if (tag.itemId == itemId) {
                    tag.valueView.setText(value);
                    break;
                }
            }
        }
    }

    public InfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Inflating with this card as root attaches the layout to the card and returns the card
        // itself, so the lookups below search the card's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_status_info_card, this);

        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.iv_icon);
        itemsContainer = view.findViewById(R.id.ll_items);
        actionButton = view.findViewById(R.id.btn_action);
    }

    public static final class ItemTag {
        public int itemId;
        public TextView valueView;
    }
}
