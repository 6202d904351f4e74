/*
 * Click handler for the secure browser's more button. It opens the activity's options menu when id
 * is 5 and the menu exists.
 */
package menu;

import android.view.View;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

/** The secure browser home page's "more" button, by id: 5 = open its options menu. */
public final class MoreClickListener implements View.OnClickListener {
    public final WebBrowserActivity activity;
    public final int id;

    public MoreClickListener(WebBrowserActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Any other id, or a null menu, makes the click do nothing.
        if (id == 5 && activity.moreMenu != null) {
            activity.moreMenu.show();
        }
    }
}
