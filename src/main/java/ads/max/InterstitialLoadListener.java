/*
 * Reacts to load results for an AppOpenAdProvider and clears its loading flag in both cases. On
 * failure it schedules another doLoadAd through the owner's retry policy; on success it resets
 * that policy.
 */
package ads.max;

public final class InterstitialLoadListener implements AppOpenAdProvider.OpenAdObserver {
    public final AppOpenAdProvider owner;

    public InterstitialLoadListener(AppOpenAdProvider appOpenAdProvider) {
        this.owner = appOpenAdProvider;
    }

    public void onAdLoadFailed() {
        // The logged retry count is read before scheduling, so it shows how many retries came
        // before this failure.
        AppOpenAdProvider.LOG.error("==> onAdLoadFailed, retried: " + (long) this.owner.retryPolicy.retriedTimes, (Throwable) null);
        AppOpenAdProvider appOpenAdProvider = this.owner;
        appOpenAdProvider.loading = false;
        appOpenAdProvider.retryPolicy.scheduleRetry(() -> owner.doLoadAd());
    }

    public void onAdLoaded() {
        AppOpenAdProvider.LOG.debug("==> onAdLoaded");
        AppOpenAdProvider appOpenAdProvider = this.owner;
        // Resetting on success means a later failure starts its retry sequence again instead of
        // continuing the old one.
        appOpenAdProvider.retryPolicy.reset();
        appOpenAdProvider.loading = false;
    }
}
