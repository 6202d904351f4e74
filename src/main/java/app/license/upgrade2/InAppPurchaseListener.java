/*
 * Receives billing results for a license purchase started from the upgrade screen, whose events
 * are tagged inapp. It turns each result into analytics events, UI messages and, on success, a
 * hand-off to the presenter. Both callbacks read the presenter's current view first and do nothing
 * if it is null, so a result that arrives after the view is gone is dropped without any analytics.
 * The stored scene and product are used only to label the IAP_Failed event.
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

public final class InAppPurchaseListener implements BillingManager.PurchaseCallback {
    public final LicenseUpgradePresenter presenter;
    public final String purchaseScene;
    public final ProductInfo product;

    public InAppPurchaseListener(LicenseUpgradePresenter licenseUpgradePresenter, String str, ProductInfo productInfo) {
        this.presenter = licenseUpgradePresenter;
        this.purchaseScene = str;
        this.product = productInfo;
    }

    /**
     * Sends the pay-complete event first, then checks that the string from a(), the first SKU and
     * the string from b() are all non-empty. If any one is empty, it sends a failure with reason
     * invalid_pay_info, shows the pay-failed text and returns without calling handleInAppPurchase.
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
        hashMap.put("where", "from_upgrade_pro");
        analytics.sendEvent("iab_inapp_pay_complete", hashMap);
        String purchaseInfo = purchase.a();
        String firstSku = PurchaseUtils.getFirstSku(purchase);
        String purchaseDetail = purchase.b();
        if (TextUtils.isEmpty(purchaseInfo) || TextUtils.isEmpty(firstSku) || TextUtils.isEmpty(purchaseDetail)) {
            Analytics.getInstance().sendEvent("iab_inapp_pay_result", android.support.v4.media.a_2.l("result", "failure", "reason", "invalid_pay_info"));
            licenseBaseView.showLicenseStatus(licenseBaseView.getContext().getString(R.string.pay_failed));
            return;
        }
        android.support.v4.media.e_2.p("result", "success", Analytics.getInstance(), "iab_inapp_pay_result");
        LicenseUpgradePresenter.handleInAppPurchase(licenseUpgradePresenter, purchase);
    }

    /**
     * Code 7 opens the upgrade dialog, code 1 shows nothing, and any other code shows the
     * pay-failed text with the code appended, e.g. 3 gives "(3)". Once the view is non-null, every
     * code is still sent as the result reason and in IAP_Failed.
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
        analytics.sendEvent("iab_inapp_pay_result", resultMap);
        Analytics failureAnalytics = Analytics.getInstance();
        HashMap failureMap = new HashMap<>();
        failureMap.put("purchase_scene", this.purchaseScene);
        // purchase_type is subs only for ProSubs products, so this label follows the product
        // rather than the listener.
        failureMap.put("purchase_type", this.product.type == ProductInfo.Type.ProSubs ? "subs" : "inapp");
        failureAnalytics.sendEvent("IAP_Failed", failureMap);
    }
}
