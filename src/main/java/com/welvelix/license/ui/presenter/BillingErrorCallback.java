/*
 * Turns a billing error into an items-load failure: when BillingManager reports an error, the
 * stored ItemsLoadCallback receives an exception, so billing errors follow the same logging,
 * analytics and handler path as other load failures. The presenter, items map and
 * ProductLoadResult are held as final fields set once at construction.
 */
package com.welvelix.license.ui.presenter;

import java.util.LinkedHashMap;
import java.util.Map;

import product.ProductLoadResult;

import analytics.userid.BillingManager;

public final class BillingErrorCallback implements BillingManager.BillingErrorListener {

        public final LicenseUpgradePresenter presenter;
        public final LicenseUpgradePresenter.ItemsLoadCallback listener;
        public final Map items;
        public final ProductLoadResult callback;

        /**
         * The constructor takes an ItemsLoadFailureHandler but stores it as the ItemsLoadCallback
         * interface, so onBillingError always ends in that handler's onItemsLoadFailed.
         */
        public BillingErrorCallback(final LicenseUpgradePresenter presenter, final ItemsLoadFailureHandler listener, final LinkedHashMap items, ProductLoadResult callback){
            this.presenter = presenter;
            this.listener = listener;
            this.items = items;
            this.callback = callback;
        }

        public final void onBillingError(){
            // The concatenation yields the message "BillingError : Misc", which the failure
            // handler then logs and sends as the analytics reason.
            this.listener.onItemsLoadFailed(new Exception("BillingError : " + "Misc"));
        }
}
