/*
 * Two calls: checkPermission for package visibility, and loadAppPermissions for the package whose
 * permissions to list.
 */
package permissioncontract;

import presenter.DeveloperPresenter;

/**
 * Presenter of one app's permissions: asks for package visibility, then lists the permissions
 * the app requests.
 */
public interface AppPermissionsPresenterContract extends DeveloperPresenter {
    void checkPermission();

    void loadAppPermissions(String packageName);
}
