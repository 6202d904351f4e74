/*
 * Builds a two-row grid of four battery info items, each an icon, a title and a status text, and
 * lets callers update each status text by an integer key. The constructor inflates the grid
 * layout, then calls addInfoItem once per item. addInfoItem stores each item view in itemViews and
 * tags it with an ItemHolder. setItemText then finds the view by key and writes through that
 * holder.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import java.util.HashMap;

public class BatteryInfoGridView extends LinearLayout {

    /**
     * Maps the Integer keys 0 to 3 (autoboxed from the int passed to addInfoItem) to item views;
     * setItemText looks keys up here, so its keys must match those used in the constructor.
     */
    public final HashMap itemViews;

    public BatteryInfoGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        itemViews = new HashMap<>(4);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the grid and returns the grid itself,
        // so the two findViewById calls below search the whole inflated tree.
        View view = inflater.inflate(R.layout.view_battery_infos,this);
        LinearLayout line1 = view.findViewById(R.id.line_1);
        LinearLayout line2 = view.findViewById(R.id.line_2);

        // Keys 0 and 1 fill the first row and keys 2 and 3 the second, so the row split follows
        // key order.
        this.addInfoItem(inflater, line1, 0, R.drawable.ic_vector_battery_info_health, context.getString(R.string.title_battery_info_health));
        this.addInfoItem(inflater, line1, 1, R.drawable.ic_vector_battery_info_capacity, context.getString(R.string.title_battery_info_capacity));
        this.addInfoItem(inflater, line2, 2, R.drawable.ic_vector_battery_info_type, context.getString(R.string.title_battery_info_type));
        this.addInfoItem(inflater, line2, 3, R.drawable.ic_vector_battery_info_voltage, context.getString(R.string.title_battery_info_voltage));
    }

    public final void addInfoItem(LayoutInflater inflater, LinearLayout parent, int key, @DrawableRes int iconRes, String title) {
        // attachToRoot is false so the row's layout params apply while the view is added only
        // once, by the addView call below.
        View view = inflater.inflate(R.layout.view_battery_info_item, parent, false);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_info_status = view.findViewById(R.id.tv_info_status);
        TextView tv_info_title = view.findViewById(R.id.tv_info_title);
        iv_icon.setImageResource(iconRes);
        tv_info_title.setText(title);
        parent.addView(view);

        // binding view's references with itemViews
        ItemHolder holder = new ItemHolder();
        holder.statusView = tv_info_status;
        // The tag carries the holder, so setItemText can reach the status text without another
        // findViewById.
        view.setTag(holder);
        itemViews.put(key, view);
    }

    public final void setItemText(int key, String text) {
        View view = (View)itemViews.get(key);
        // A key that was never added, such as 4, finds no view and the call does nothing.
        if (view == null) {
            return;
        }
        ItemHolder binding = (ItemHolder) view.getTag();
        binding.statusView.setText(text);
    }

    public static final class ItemHolder {
        public TextView statusView;
    }
}
