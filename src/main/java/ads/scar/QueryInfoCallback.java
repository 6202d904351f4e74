/*
 * Adapts the ad SDK's query-info result to a SignalCallback: success forwards adUnitId, the query
 * string and the QueryInfo itself, and failure passes the error text through. Both fields must be
 * set before the SDK calls back.
 */
package ads.scar;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

/**
 * QueryInfo generation callback class for Scar.
 */
public final class QueryInfoCallback extends QueryInfoGenerationCallback {

    public String adUnitId;
    public SignalCallback signalCallback;

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        String signal = queryInfo.getQuery();
        signalCallback.onSuccess(adUnitId, signal, queryInfo);
    }

    @Override
    public void onFailure(String error) {
        signalCallback.onFailure(error);
    }
}
