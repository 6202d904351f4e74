/*
 * Handles the result of one SKU detail query in a chain of batches: each success appends its
 * details to a list shared across the chain, then sends the next pending query with a fresh
 * listener over the same lists. After the last batch, every collected item that has a product id
 * becomes a priced product detail stored in the billing manager's map, and success is posted to
 * the callback on the manager's handler. A failure at any step stops the chain and posts an error
 * runnable instead.
 */
package analytics.userid;

import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import app.listeners.ActivityRunnable;

import app.permission2.DispatchRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import products.ProductInfo;

public final class SkuDetailsQueryListener implements y.j_2 {
    public final BillingManager billingHelper;
    public final BillingManager.Callback callback;
    public final List<SkuDetails> collectedSkuDetails;
    public final List<y.i_2> remainingQueries;

    public SkuDetailsQueryListener(BillingManager billingHelper, BillingManager.Callback callback, List<SkuDetails> collectedSkuDetails, List<y.i_2> remainingQueries) {
        this.billingHelper = billingHelper;
        this.callback = callback;
        this.collectedSkuDetails = collectedSkuDetails;
        this.remainingQueries = remainingQueries;
    }

    @Override // y.j_2
    public final void a(com.android.billingclient.api.c result, ArrayList skuDetailsList) {
        BillingManager billingManager = this.billingHelper;
        int responseCode = result.a;
        Handler handler = billingManager.handler;
        BillingManager.Callback callback = this.callback;
        // A nonzero response code aborts the whole chain; ActionRunnable then calls
        // onBillingError.
        if (responseCode != 0) {
            handler.post(new ActionRunnable(callback, 1));
            return;
        }
        List<SkuDetails> collected = this.collectedSkuDetails;
        if (skuDetailsList == null) {
            handler.post(new ActivityRunnable(callback, 6));
            return;
        }
        BillingManager.LOG.debug("skuDetailsList :" + skuDetailsList);
        collected.addAll(skuDetailsList);
        List<y.i_2> queries = this.remainingQueries;
        // Query the remaining batches one after another, collecting all results
        if (queries.size() > 0) {
            // Removing the head mutates the shared list, so each batch is sent once and the chain
            // ends when the list is empty.
            y.i_2 nextQuery = queries.remove(0);
            com.android.billingclient.api.a_2 billingClient = billingManager.billingClient;
            if (billingClient != null) {
                billingClient.e(nextQuery, new SkuDetailsQueryListener(billingManager, callback, collected, queries));
                return;
            } else {
                handler.post(new androidx.core.view.j_2(callback, 28));
                return;
            }
        }
        BillingManager.LOG.debug("Get IAB SkuDetailInfos count: " + collected.size());
        Iterator<SkuDetails> it = collected.iterator();
        while (it.hasNext()) {
            SkuDetails skuDetails = it.next();
            // Micros become currency units: 1990000 micros gives 1.99.
            ProductInfo.Detail detail = new ProductInfo.Detail(new ProductInfo.Price(skuDetails.b.optLong("price_amount_micros") / 1000000.0d, skuDetails.b.optString("price_currency_code"), skuDetails.b.optString("price")), skuDetails);
            // Items without a product id are skipped because they have no key for the map.
            if (!TextUtils.isEmpty(skuDetails.b.optString("productId"))) {
                billingManager.skuDetailsMap.put(skuDetails.b.optString("productId"), detail);
            }
        }
        handler.post(new DispatchRunnable(1, billingManager, callback));
    }
}
