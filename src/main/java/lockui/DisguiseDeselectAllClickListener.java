/*
 * Reuses the select-all walk with disguise set to false, so each disguised app is sent to
 * onItemDelete instead of onItemClick.
 */
package lockui;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/**
 * "Deselect all" of the disguise lock screen: drops the disguise of every listed app.
 */
public final class DisguiseDeselectAllClickListener extends DisguiseSelectAllClickListener {

    public DisguiseDeselectAllClickListener(DisguiseLockActivity activity) {
        super(activity, false);
    }
}
