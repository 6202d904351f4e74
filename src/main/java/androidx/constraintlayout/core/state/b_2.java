/*
 * Pull-to-refresh listener keyed by actionId; only 25 does anything, writing a debug log line, and
 * every other id is ignored without error.
 */
package androidx.constraintlayout.core.state;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ora.lib.main.ui.activity.PrivacyPolicyActivity;

// A callback without a target, chosen by the action id.
public final class b_2 implements SwipeRefreshLayout.OnRefreshListener {
    public final int actionId;

    public b_2(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onRefresh() {
        switch (actionId) {
            case 25:
                // The privacy policy page turns pull-to-refresh off; a refresh only logs.
                PrivacyPolicyActivity.logger.debug("==> onRefresh");
                break;
            // Unknown ids are ignored rather than thrown, so the refresh gesture never fails here.
            default:
                break;
        }
    }
}
