/*
 * Handles billing results for a subscription purchase from the upgrade screen. It follows the same
 * steps as the in-app listener but uses iab_sub_* event names and passes success to
 * handleSubscriptionPurchase. Each callback reads the presenter's view when it runs and returns
 * early if the view is null, so nothing is logged or shown once the view is gone. The stored scene
 * and product only label the IAP_Failed event.
 */
package app.license.upgrade2;

import android.text.TextUtils;

import clean.master.antivirus.battery.ora.R;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;

import analytics.Analytics;
import app.billing.PurchaseUtils;
import analytics.userid.BillingManager;
import product.ProductInfo;
import license.view.LicenseBaseView;

public final class SubscriptionPurchaseListener implements BillingManager.PurchaseCallback {
    public final LicenseUpgradePresenter presenter;
    public final String purchaseScene;
    public final ProductInfo product;

    public SubscriptionPurchaseListener(LicenseUpgradePresenter licenseUpgradePresenter, String str, ProductInfo productInfo) {
        this.presenter = licenseUpgradePresenter;
        this.purchaseScene = str;
        this.product = productInfo;
    }

    /**
     * A purchase is accepted only when the string from a(), the first SKU and the string from b()
     * are all non-empty. Otherwise the failure is logged with reason invalid_pay_info, the
     * pay-failed text is shown and the method stops. The success event and debug log come before
     * handleSubscriptionPurchase, so they are recorded even if that call throws.
     */
    @Override
    public final void onPurchaseComplete(Purchase purchase) {
        LicenseUpgradePresenter licenseUpgradePresenter = this.presenter;
        LicenseBaseView licenseBaseView = (LicenseBaseView) licenseUpgradePresenter.view;
        if (licenseBaseView == null) {
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap<>();
        hashMap.put("where", "from_upgrade_sub");
        analytics.sendEvent("iab_sub_pay_complete", hashMap);
        String purchaseInfo = purchase.a();
        String firstSku = PurchaseUtils.getFirstSku(purchase);
        String purchaseDetail = purchase.b();
        if (TextUtils.isEmpty(purchaseInfo) || TextUtils.isEmpty(firstSku) || TextUtils.isEmpty(purchaseDetail)) {
            Analytics.getInstance().sendEvent("iab_sub_pay_result", android.support.v4.media.a_2.l("result", "failure", "reason", "invalid_pay_info"));
            licenseBaseView.showLicenseStatus(licenseBaseView.getContext().getString(R.string.pay_failed));
            return;
        }
        android.support.v4.media.e_2.p("result", "success", Analytics.getInstance(), "iab_sub_pay_result");
        LicenseUpgradePresenter.LOGGER.debug("==> IAB SUB PAY SUCCESSFULLY");
        LicenseUpgradePresenter.handleSubscriptionPurchase(licenseUpgradePresenter, purchase);
    }

    /**
     * Code 7 switches to the upgrade dialog and code 1 leaves the screen unchanged; any other code
     * shows the failure text with the code, e.g. "(4)". The code is sent as a string reason in
     * iab_sub_pay_result, then IAP_Failed is sent whichever branch ran.
     */
    @Override
    public final void onPurchaseError(int i) {
        LicenseBaseView licenseBaseView = (LicenseBaseView) this.presenter.view;
        if (licenseBaseView == null) {
            return;
        }
        if (i == 7) {
            licenseBaseView.showUpgradeDialog();
        } else if (i != 1) {
            licenseBaseView.showLicenseStatus(licenseBaseView.getContext().getString(R.string.pay_failed) + " (" + i + ")");
        }
        Analytics analytics = Analytics.getInstance();
        HashMap resultMap = androidx.activity.result.a_2.m("result", "failure");
        resultMap.put("reason", String.valueOf(i));
        analytics.sendEvent("iab_sub_pay_result", resultMap);
        Analytics failureAnalytics = Analytics.getInstance();
        HashMap failureMap = new HashMap<>();
        failureMap.put("purchase_scene", this.purchaseScene);
        // The type comes from the product, so a non-ProSubs product is reported as inapp even from
        // this subscription listener.
        failureMap.put("purchase_type", this.product.type == ProductInfo.Type.ProSubs ? "subs" : "inapp");
        failureAnalytics.sendEvent("IAP_Failed", failureMap);
    }
}
