/*
 * A row that shows a key and a value, cannot be clicked, and can have its value changed later.
 */
package app.ui.listitem;

import android.content.Context;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

/** A read-only row: a key and its value. */
public class KeyValueItemView extends ListItemView {
    public final TextView keyView;
    public final TextView valueView;

    public KeyValueItemView(Context context, String key, String value) {
        // Every such row gets id 0. The layout is already inflated when super returns, so the text
        // views can be found right after.
        super(context, 0);
        keyView = (TextView) findViewById(R.id.th_tv_list_item_text);
        valueView = (TextView) findViewById(R.id.th_tv_list_item_value);
        keyView.setText(key);
        valueView.setText(value);
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_key_value;
    }

    @Override
    public boolean canClick() {
        // Makes bindClickable remove any click listener and turn clicking off.
        return false;
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
