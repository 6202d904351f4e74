/*
 * Implements the junk cleaning view listener and keeps the CleanJunkActivity it was built for; it
 * declares nothing beyond that constructor.
 */
package mireria;

import ora.lib.mireria.ui.activity.CleanJunkActivity;
import ora.lib.mireria.ui.view.JunkCleaningView;

public final class JunkCleaningListener implements JunkCleaningView.Listener {
    public final CleanJunkActivity activity;

    public JunkCleaningListener(CleanJunkActivity activity) {
        this.activity = activity;
    }
}
