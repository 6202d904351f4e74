/*
 * Requests a bidding signal from the Google Mobile Ads query API for either the interstitial or
 * the rewarded format. The result comes back through a QueryInfoCallback into a SignalCallback
 * that wraps the caller's ReferenceCounter and CleanResultInfo. generateSignal only chooses a
 * fixed key by format and delegates to generateSignalForKey. signalConfig must be assigned before
 * either method runs.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import providers.SignalProvider;

import requests.ScanSession;

import results.CleanResultInfo;

import signals.SignalCallback;

import billing.ReferenceCounter;

public final class ScarSignalGenerator extends SignalProvider {

    public ScanSession signalConfig;

    @Override
    public void generateSignal(Context context, boolean isInterstitial, ReferenceCounter referenceCounter, CleanResultInfo cleanResultInfo) {
        // The chosen key is not used as a preference lookup here; it travels on as the adUnitId
        // reported with the signal.
        String prefKey = isInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
        generateSignalForKey(context, prefKey, isInterstitial, referenceCounter, cleanResultInfo);
    }

    @Override
    public void generateSignalForKey(Context context, String preferenceId, boolean isInterstitial, ReferenceCounter referenceCounter, CleanResultInfo cleanResultInfo) {
        // A fresh AdRequest is built on every call from signalConfig's builder.
        AdRequest adRequest = signalConfig.createRequestBuilder().build();
        AdFormat adFormat = isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
        SignalCallback signalCallback = new SignalCallback(referenceCounter, null, cleanResultInfo);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback();
        queryInfoCallback.adUnitId = preferenceId;
        queryInfoCallback.signalCallback = signalCallback;
        // The method returns without a result; the outcome arrives later through
        // queryInfoCallback.
        QueryInfo.generate(context, adFormat, adRequest, queryInfoCallback);
    }
}
