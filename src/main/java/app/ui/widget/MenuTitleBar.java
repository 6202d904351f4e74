/*
 * Title bar that inflates a title-only menu layout into itself and exposes its TextView for
 * callers to fill.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

public final class MenuTitleBar  extends FrameLayout {
    @NonNull
    public final TextView titleView;
    public MenuTitleBar(@NonNull Context context) {
        super(context, null, 0);
        // Inflated with attachToRoot set to true, so tv_title is found among this bar's own
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_menu, this, true);
        this.titleView = view.findViewById(R.id.tv_title);
    }
}
