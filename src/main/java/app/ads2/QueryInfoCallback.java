/*
 * Relays the outcome of query-info generation to a SignalCallback, adding the stored ad unit id
 * and the query string on success.
 */
package app.ads2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import querysignals.SignalCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
   public String adUnitId;
   /**
    * Both fields must be set before either handler runs, or the call throws.
    */
   public SignalCallback callback;

   @Override
   public final void onSuccess(QueryInfo info) {
      String signal = info.getQuery();
      this.callback.onSuccess(this.adUnitId, signal, info);
   }

   @Override
   public final void onFailure(String msg) {
      this.callback.onFailure(msg);
   }
}
