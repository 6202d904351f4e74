/*
 * A click listener built with a target object and an action id; onClick acts only for id 1, when
 * it treats the target as the permission manager screen and puts that screen's title bar back into
 * View mode.
 */
package action;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

/**
 * Clicks of the permission manager's title bar, by action id: 1 leaves search mode.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ActionClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through and does nothing.
        if (actionId == 1) {
            ((PermissionManagerMainActivity) target).titleBar.setTitleMode(TitleBar.Mode.View);
        }
    }
}
