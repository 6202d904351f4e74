/*
 * Supplies ad signals through the Google Mobile Ads query API, but only per placement. The
 * placement-free request fails at once with an error message. The per-placement request starts
 * asynchronous query generation, and its result reaches a SignalCallback built around the caller's
 * counter, adapter and result info.
 */
package app.ads2;

import android.content.Context;

import billing.ReferenceCounter;

import signals.SignalAdapter;
import signals.SignalProvider;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import querysignals.SignalCallback;

import results.CleanResultInfo;

public final class ScarSignalProvider extends SignalProvider {
   public SignalAdapter adapter;


   @Override
   public final void requestSignals(Context context, boolean isInternal, ReferenceCounter counter, CleanResultInfo info) {
      String err = String.format("Operation Not supported: %s.", "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
      info.errorMessage = err;
      // The counter is released here because no asynchronous work follows.
      counter.release();
   }

   @Override
   public final void requestSignalForPlacement(Context context, String placementId, boolean isDrm, ReferenceCounter counter,
                       CleanResultInfo info) {

      AdRequest request = new AdRequest.Builder().build();
      final AdFormat adFormat = isDrm ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
      SignalCallback callback = new SignalCallback(counter, this.adapter, info);
      QueryInfoCallback mCallback = new QueryInfoCallback();

      // The fields are set before generate so the callback can read them when it fires.
      mCallback.adUnitId = placementId;
      mCallback.callback = callback;
      QueryInfo.generate(context, adFormat, request, mCallback);
   }
}
