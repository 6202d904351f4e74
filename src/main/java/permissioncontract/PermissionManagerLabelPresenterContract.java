/*
 * Mirrors the app-list presenter, with loadPermissionLabels listing by group instead of by app; it
 * also takes no arguments.
 */
package permissioncontract;

import presenter.DeveloperPresenter;

/**
 * Presenter of the permission manager's groups list: asks for package visibility, then lists
 * each sensitive permission group with the apps that request it.
 */
public interface PermissionManagerLabelPresenterContract extends DeveloperPresenter {
    void checkPermission();

    void loadPermissionLabels();
}
