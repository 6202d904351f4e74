/*
 * Implements BaseAction.ViewCallback by holding a LicenseUpgradePresenter and a LicenseBaseView,
 * both fixed at construction. It declares no methods, so callers read the two fields directly.
 */
package app.license.upgrade2;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import iab.BaseAction;
import license.view.LicenseBaseView;

public final class PresenterViewHolder implements BaseAction.ViewCallback {
    public final LicenseUpgradePresenter presenter;
    public final LicenseBaseView view;

    public PresenterViewHolder(LicenseUpgradePresenter licenseUpgradePresenter, LicenseBaseView licenseBaseView) {
        this.presenter = licenseUpgradePresenter;
        this.view = licenseBaseView;
    }
}
