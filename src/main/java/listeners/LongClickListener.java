/*
 * Shows a fixed text as a short toast when a title bar button is long-pressed, using the title
 * bar's context.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Long press on a title bar button: shows the button's text as a short toast.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final String text;

    public LongClickListener(TitleBar titleBar, String text) {
        this.titleBar = titleBar;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view) {
        Toast.makeText(titleBar.getContext(), text, Toast.LENGTH_SHORT).show();
        // True consumes the long press, so no click follows it.
        return true;
    }
}
