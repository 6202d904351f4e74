package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import contract.UpgradeView;

import java.util.HashMap;

/**
 * A product list or price query that failed: logged, reported, and the screen told.
 */
public final class PriceQueryErrorHandler {
    public final LicenseUpgradePresenter presenter;

    public PriceQueryErrorHandler(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    public void onError(Exception e) {
        LicenseUpgradePresenter.logger.error("load iab items sku failed, error ", e);
        HashMap<String, Object> params = new HashMap<>();
        params.put("result", "failure");
        params.put("reason", e.getMessage());
        Analytics.getInstance().sendEvent("iab_items_load_result", params);
        UpgradeView view = (UpgradeView) presenter.view;
        if (view != null) {
            view.showLoadIabPricesFailed();
        }
    }
}
