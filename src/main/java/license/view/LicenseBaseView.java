/*
 * View contract for license screens: upgrade dialog, restore results, progress, trial and license
 * state, purchase failure text, promotions, a product list with its load result, and empty,
 * loading-error, retry and warning states. It also hands out the Context through getContext.
 */
package license.view;

import android.content.Context;

import androidx.annotation.NonNull;

import mvpview.BaseView;

import java.util.List;

import billing.ProductInfo;
import billing.ProductLoadResult;

public interface LicenseBaseView extends BaseView {
    void showUpgradeDialog();

    void hideUpgradeDialog();

    void showRestoreSuccess();

    void showRestoreFailure();

    void showProgress();

    void hideProgress();

    void showTrialExpired();
    void showTrialStarted();

    void showPurchaseFailed(@NonNull String errorMessage);

    void showLicenseStatus(String status);
    void showLicenseExpired();

    void showPromotion();

    Context getContext();
    void showLoadingError();
    void dismissPrompt();
    void showWarning();
    void showRetry();
    void showProducts(List<ProductInfo> list, ProductLoadResult result);
    void showEmptyState();
}
