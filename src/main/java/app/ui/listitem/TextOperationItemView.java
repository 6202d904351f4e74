/*
 * A row that stays clickable, since canClick is left true. Its title is set at construction; a
 * value and a big icon can be filled in later.
 */
package app.ui.listitem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

/** A row with a title, an optional value on the right and an optional big icon; tapping acts. */
public class TextOperationItemView extends ListItemView {
    public final TextView titleView;
    public final TextView valueView;
    public final ImageView bigIconView;

    public TextOperationItemView(Context context, int id, String title) {
        super(context, id);
        titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        valueView = (TextView) findViewById(R.id.th_tv_list_item_value);
        bigIconView = (ImageView) findViewById(R.id.th_iv_list_item_big_icon);
        titleView.setText(title);
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_operation;
    }

    public void setValue(String value) {
        valueView.setText(value);
        // A null or empty value hides the value view, so no empty space is left on the right.
        valueView.setVisibility(value == null || value.isEmpty() ? GONE : VISIBLE);
    }

    public void setBigIcon(int resId) {
        bigIconView.setImageResource(resId);
        // Setting an icon always shows it; nothing in this row hides it again.
        bigIconView.setVisibility(VISIBLE);
    }
}
