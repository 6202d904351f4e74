/*
 * Declares the in-app billing operations the upgrade screen calls on its presenter: loading the
 * prices of a product group, restoring earlier purchases and buying one product.
 */
package contract;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import model.PurchasePricePair;

import presenter.DeveloperPresenter;

/**
 * What the upgrade screen asks of its presenter.
 */
public interface UpgradePresenter extends DeveloperPresenter {
    void loadIabProPrices(LicenseUpgradePresenter.ProductGroup productGroup, boolean forceReload);

    void restoreIabPro(boolean needWaitInventoryReady);

    /**
     * The NonNull annotation marks trackInfo as required, so callers pass at least an empty
     * string.
     */
    void purchaseIabProduct(PurchasePricePair purchasePricePair, @NonNull String trackInfo);
}
