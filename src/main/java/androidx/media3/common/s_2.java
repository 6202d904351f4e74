package androidx.media3.common;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

/**
 * Shared handler of several screens, chosen by id. Id 25: the app permissions screen's filter
 * title button, which asks which permissions to show.
 */
public final class s_2 implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int id;

    public s_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick() {
        if (id == 25) {
            AppPermissionsActivity activity = (AppPermissionsActivity) target;
            new AppPermissionsActivity.PermissionStatusDialog().showSafely(activity, "PermissionStatusDialog");
        }
    }
}
