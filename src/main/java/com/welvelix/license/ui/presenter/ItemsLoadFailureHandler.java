/*
 * Serves as LicenseUpgradePresenter's ItemsLoadCallback, and BillingErrorCallback routes billing
 * errors here. It reads the presenter's static logger and its mainHandler, sends an
 * "iab_items_load_result" event through the Analytics singleton, and finishes by scheduling work
 * on the presenter's handler rather than calling back directly.
 */
package com.welvelix.license.ui.presenter;

import java.util.HashMap;

import analytics.Analytics;

// Logs and reports a failed item load, then notifies the presenter on its handler.
public final class ItemsLoadFailureHandler implements LicenseUpgradePresenter.ItemsLoadCallback{

    public final LicenseUpgradePresenter presenter;

    public ItemsLoadFailureHandler(LicenseUpgradePresenter presenter){
        this.presenter = presenter;
    }

    public final void onItemsLoadFailed(Exception ex){
        LicenseUpgradePresenter.logger.error("load pab iab items sku failed, error ", ex);

        final Analytics analytics = Analytics.getInstance();
        // The map starts from the result/failure pair, and the reason entry is added to it before
        // sending.
        HashMap eventAttributes = androidx.activity.result.a_2.m("result", "failure");
        // ex.getMessage() may be null, which puts null under "reason"; from BillingErrorCallback
        // it is "BillingError : Misc".
        eventAttributes.put("reason", ex.getMessage());
        analytics.sendEvent("iab_items_load_result", eventAttributes);

        // Posting defers the follow-up to the thread of presenter.mainHandler, so it runs after
        // this method returns rather than on the caller's thread.
        presenter.mainHandler.post(new androidx.core.widget.a_2(this, 28));
    }
}
