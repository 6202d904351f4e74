/*
 * Custom RelativeLayout that inflates the notification-access tutorial layout and exposes setters
 * for its description text and for the click action of its button.
 */
package ora.lib.telsara.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import listeners.RunnableClickListener;

public class PermissionEnableGuideView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;

    public final TextView descView;
    public final Button gotItButton;

    public PermissionEnableGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.dialog_tutorial_open_noti_access, this);

        this.descView = (TextView) this.findViewById(R.id.tv_desc);
        this.gotItButton = (Button) this.findViewById(R.id.btn_got_it);
    }

    public void setOnPrimaryButtonClicked(final Runnable runnable) {
        // The Runnable is wrapped in RunnableClickListener, which the button calls on each click;
        // a later call replaces the earlier listener.
        gotItButton.setOnClickListener(new RunnableClickListener(runnable, 0));
    }

    public void setText(String text) {
        this.descView.setText(text);
    }
}
