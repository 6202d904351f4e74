/*
 * Implements BaseAction.PresenterCallback by holding a LicenseUpgradePresenter that is fixed at
 * construction; it declares no methods.
 */
package app.license.upgrade2;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import iab.BaseAction;

public final class PresenterHolder implements BaseAction.PresenterCallback {
    public final LicenseUpgradePresenter presenter;

    public PresenterHolder(LicenseUpgradePresenter licenseUpgradePresenter) {
        this.presenter = licenseUpgradePresenter;
    }
}
