/*
 * Runs one of two background jobs, chosen by the kind set in its constructor, with the three
 * Object fields cast back to the right types in run(). Kind 0 moves a delivery context forward: it
 * runs a worker step on the event store, uploads if the device has a connected network, and
 * otherwise re-queues the context with a higher attempt count; the caller's callback runs whatever
 * the result. Kind 1 checks a billing purchase's signature against the app's public key, reports
 * the result to the purchase callback, and sends revenue analytics at most once per purchase key.
 */
package scheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.constraintlayout.core.state.d_2;
import androidx.core.view.inputmethod.a_2;
import androidx.media3.exoplayer.drm.n_2;

import analytics.Analytics;

import analytics.userid.BillingManager;
import analytics.userid.LicenseHolder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.util.CollectionUtils;

import common.CleanResultInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import products.ProductInfo;

import runtime.DeliveryContext;
import runtime.DeliveryContextImpl;

import app.billing.SignatureVerifier;

import storage.EventStore;

import threading.WorkerException;
import threading.WorkerRunner;

public final class BackgroundTask implements Runnable {
  /**
   * Selects the branch in run(): 0 is the delivery job, and any other value falls through to the
   * purchase job.
   */
  public final int kind;
  public final Object target;
  public final Object subject;
  public final Object extra;
  public final int code;

  /**
   * Kind 0 constructor: attempt is the current try count, and callback is run when the job ends.
   */
  public BackgroundTask(LicenseInitChecker scheduler, DeliveryContextImpl deliveryContext, int attempt, Runnable callback) {
    this.kind = 0;
    this.target = scheduler;
    this.subject = deliveryContext;
    this.code = attempt;
    this.extra = callback;
  }

  @Override
  public void run() {
    int taskKind = this.kind;
    int number = this.code;
    Object third = this.extra;
    Object second = this.subject;
    Object first = this.target;
    switch (taskKind) {
      case 0:
        LicenseInitChecker scheduler = (LicenseInitChecker) first;
        DeliveryContext deliveryContext = (DeliveryContext) second;
        Runnable runnable = (Runnable) third;
        WorkerRunner workerRunner = scheduler.workerRunner;
        boolean connected = false;
        try {
          final EventStore eventStore = scheduler.eventStore;
          Objects.requireNonNull(eventStore);
          // The event store step runs before the connectivity check; a WorkerException thrown here
          // or later jumps to the catch, which skips both upload and RetryJob.
          workerRunner.runOnWorker(new a_2(eventStore, 10));
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) scheduler.context.getSystemService("connectivity")).getActiveNetworkInfo();
          // A null NetworkInfo means no active network, so that case is treated as offline.
          if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            connected = true;
          }
          if (connected) {
            scheduler.upload(deliveryContext, number);
          } else {
            // Offline delivery is not dropped; RetryJob reschedules the context with attempt + 1.
            workerRunner.runOnWorker(new RetryJob(scheduler, deliveryContext, number));
          }
        } catch (WorkerException unused) {
          BaseAction action = scheduler.action;
          // A worker failure also reschedules, so attempt 1 comes back as attempt 2 whichever path
          // fails.
          action.schedule(deliveryContext, number + 1);
        } finally {
          // In finally, so the callback still runs after an upload, a retry or a WorkerException.
          runnable.run();
        }
        return;
      default:
        BillingManager billingManager = (BillingManager) first;
        Purchase purchase = (Purchase) second;
        BillingManager.PurchaseCallback purchaseCallback = (BillingManager.PurchaseCallback) third;
        if (purchase == null) {
          // A null purchase fails with code 6 instead of the code given to the constructor.
          purchaseCallback.onPurchaseFailed(6);
          return;
        }
        String originalJson = purchase.a;
        String signature = purchase.b;
        CleanResultInfo keyInfo = billingManager.keyInfo;
        // An empty public key skips verification and ends in the RuntimeException at the end of
        // this branch.
        if (!TextUtils.isEmpty((String) keyInfo.value)) {
          boolean verified = false;
          try {
            verified = SignatureVerifier.verify((String) keyInfo.value, originalJson, signature);
          } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
          }
          if (verified) {
            purchaseCallback.onPurchaseVerified(purchase);
            String purchaseKey = purchase.a();
            Context mContext = billingManager.context;
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("purchase_track_history_config", 0);
            // The stored value is 0 when preferences are missing or the key was never written, and
            // any value of 0 or less means not yet reported.
            long trackedAt = sharedPreferences == null ? 0L : sharedPreferences.getLong(purchaseKey, 0);
            if (trackedAt <= 0) {
              ArrayList productIds = purchase.c();
              // With no product ids or no loaded product entries the method returns without
              // analytics and without starting the thread below.
              if (!CollectionUtils.isEmpty(productIds) && !billingManager.productEntries.isEmpty()) {
                // Only the first product id of the purchase is looked up.
                String productId = (String) productIds.get(0);
                ProductInfo.ProductEntry productEntry = (ProductInfo.ProductEntry) billingManager.productEntries.get(productId);
                if (productEntry != null) {
                  ProductInfo.Price price = productEntry.price;
                  double amount = price.amount;
                  SkuDetails skuDetails = productEntry.skuDetails;
                  String freeTrialPeriod = skuDetails.b.optString("freeTrialPeriod");
                  boolean isFreeTrial = !TextUtils.isEmpty(freeTrialPeriod);
                  // When the license holder is enabled, a free trial needs a non-null
                  // LicenseHolder.instance or this throws NullPointerException.
                  if (isFreeTrial && LicenseHolder.isEnabled()) {
                    Objects.requireNonNull(LicenseHolder.instance);
                  }
                  String iapType = skuDetails.a();
                  HashMap hashMap = new HashMap();
                  hashMap.put("currency", price.currency);
                  hashMap.put("value", Double.valueOf(amount));
                  hashMap.put("type", "iap");
                  hashMap.put("iap_type", iapType);
                  hashMap.put("is_free_trial", Boolean.valueOf(isFreeTrial));
                  hashMap.put("product_id", productId);
                  if (isFreeTrial) {
                    // The trial period string is added only when it is non-empty.
                    hashMap.put("free_trial_period", freeTrialPeriod);
                  }
                  // The same map is sent under two event names.
                  Analytics.getInstance().sendEvent("iap_purchase_estimate", hashMap);
                  Analytics.getInstance().sendEvent("th_revenue_estimate", hashMap);
                  long currentTimeMillis = System.currentTimeMillis();
                  SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("purchase_track_history_config", 0);
                  SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                  if (edit != null) {
                    // Storing the current time under the purchase key makes later checks of the
                    // same purchase read a positive value and skip reporting.
                    edit.putLong(purchaseKey, currentTimeMillis);
                    edit.apply();
                  }
                }
                // This thread also starts when no product entry matched, but never for a purchase
                // that was already tracked.
                String purchaseId = purchase.b();
                d_2 reporter = new d_2(14);
                new Thread(new n_2(billingManager, purchaseId, reporter, 8)).start();
                return;
              }
              return;
            }
            return;
          }
          String concat = "Got a purchase: ".concat(String.valueOf(purchase));
          BillingManager.logger.warn(concat + ", but signature is bad. Skipping...", null);
          // A bad signature reports the code passed to the constructor, not 6.
          purchaseCallback.onPurchaseFailed(number);
          return;
        }
        throw new RuntimeException("Your app's public key is invalid");
    }
  }

  /**
   * Kind 1 constructor: val is the failure code given to the callback when the signature check
   * fails.
   */
  public BackgroundTask(BillingManager billingManager, Purchase purchase, BillingManager.PurchaseCallback purchaseCallback, int val) {
    this.kind = 1;
    this.target = billingManager;
    this.subject = purchase;
    this.extra = purchaseCallback;
    this.code = val;
  }
}
