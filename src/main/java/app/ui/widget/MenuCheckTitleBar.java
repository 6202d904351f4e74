/*
 * Title bar for the locking view that inflates a layout with a title and a checkbox into itself
 * and exposes both views directly to callers.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

public final class MenuCheckTitleBar extends FrameLayout {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CheckBox checkBox;

    public MenuCheckTitleBar(@NonNull Context context) {
        super(context,null,0);
        // attachToRoot is true, so the layout's views become children of this bar and inflate
        // returns the bar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_check_menu,this,true);
        this.titleView = view.findViewById(R.id.tv_title);
        this.checkBox = view.findViewById(R.id.cb_enabled);

    }
    /**
     * setChecked notifies any checked-change listener on the checkbox when the state actually
     * changes, just as a user tap would.
     */
    public void setMenuChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }
}
