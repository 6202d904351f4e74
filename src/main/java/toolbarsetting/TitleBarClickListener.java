/*
 * Finishes the hosting activity on a title-bar click when the action id is 0 or 10. Any other id
 * ignores the click.
 */
package toolbarsetting;

import android.app.Activity;
import android.view.View;

/**
 * Title-bar clicks by action id: 0 (toolbar settings screen) and 10 (messaging-app cleaner main
 * screen) are the back button, which closes the screen.
 */
public final class TitleBarClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int actionId;

    public TitleBarClickListener(Activity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // Ids other than 0 and 10 make the click a no-op.
        if (actionId == 0 || actionId == 10) {
            activity.finish();
        }
    }
}
