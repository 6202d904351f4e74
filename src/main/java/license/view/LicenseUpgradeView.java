/*
 * Callback contract for an upgrade screen: refresh, show the presenter's purchase data with an
 * enabled flag, report a product's purchase error and toggle loading.
 */
package license.view;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.ProductInfo;

public interface LicenseUpgradeView extends presenter.DeveloperPresenter {
    void refreshView();

    void showPurchaseOptions(LicenseUpgradePresenter.PurchaseData item, boolean enabled);

    void showPurchaseError(ProductInfo productItem, @NonNull String errorMessage);

    void setLoading(boolean isLoading);

}
