/*
 * Same two-step shape as the per-app presenter, but loadPermissionApps takes no package since it
 * covers every installed app.
 */
package permissioncontract;

import presenter.DeveloperPresenter;

/**
 * Presenter of the permission manager's app list: asks for package visibility, then lists the
 * installed apps with the sensitive permissions they request.
 */
public interface PermissionManagerAppPresenterContract extends DeveloperPresenter {
    void checkPermission();

    void loadPermissionApps();
}
