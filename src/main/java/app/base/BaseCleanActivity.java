/*
 * Base for task screens that end in a result fragment and interstitial ads. showAdFragment adds
 * the ResultFragment at once or posts it on a main-looper handler, and the stored adFragment then
 * routes the back key through finishWithInterstitial. If showInterstitialBeforeResult shows an ad,
 * two flags make onPostResume call onPendingResume once and let the later exit finish without a
 * second ad. The handler is created in onCreate, so showAdFragment must run after it.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentTransaction;

import app.ads.helper.RecyclerViewHelper;
import app.recommend.ResultFragment;
import app.remoteconfig.AppConfig;

import logging.CrashReporter;
import logging.Logger2;

import presenter.DeveloperPresenter;

import result.CleanResultInfo;

public abstract class BaseCleanActivity<P extends DeveloperPresenter>
        extends BaseActivity<P>
        implements ResultFragment.AnimationCallback {

    public static final Logger2 LOG = Logger2.forClass(BaseCleanActivity.class);
    public Handler handler;
    public ResultFragment adFragment;
    /**
     * Set when an ad is shown before the result. onPostResume reads and clears it.
     */
    public boolean resumeAdPending = false;
    /**
     * Once true, finishWithInterstitial finishes without another interstitial.
     */
    public boolean finishAfterAd = false;

    public interface ActionCallback {
        void onProceed();
    }

    @Override
    public void onBackPressed() {
        // With no result fragment, the default back behavior applies. While the fragment is
        // animating, the key is ignored. Otherwise the screen leaves through an interstitial.
        ResultFragment loader = adFragment;
        if (loader == null) {
            super.onBackPressed();
        } else if (!loader.animating) {
            finishWithInterstitial();
        }
    }

    public abstract String getInterstitialPlacement();

    @Override
    public final void finishWithInterstitial() {
        if (finishAfterAd) {
            finish();
        } else {
            // Both outcomes finish the activity, so the screen closes whether or not the ad
            // appears.
            RecyclerViewHelper.showInterstitialAd(this, getInterstitialPlacement(), new RecyclerViewHelper.AdShowCallback() {
                @Override
                public final void onAdSkipped(Activity activity) {
                    BaseCleanActivity.this.finish();
                }

                @Override
                public final void onAdShown() {
                    BaseCleanActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Removing the fragment and clearing the handler keep a delayed AdFragmentRunnable from
        // adding a fragment after destruction.
        if (adFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(adFragment)
                    .commitAllowingStateLoss();
            adFragment = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The flag is cleared before the hook runs, so one shown ad leads to a single
        // onPendingResume call on the next resume.
        final boolean pending = resumeAdPending;
        resumeAdPending = false;
        if (pending) {
            onPendingResume();
        }
    }

    public abstract void onPendingResume();

    public final void showAdFragment(int adType,
                                     @IdRes int containerId,
                                     CleanResultInfo info,
                                     com.google.ads.mediation.applovin.b_2 b,
                                     ImageView imageView,
                                     int delayMs) {
        // A delay of zero or less adds the fragment now. A delay of 300, for example, posts an
        // AdFragmentRunnable that adds it 300 ms later on the main thread, unless onDestroy
        // cleared the handler first.
        if (delayMs <= 0) {
            adFragment = ResultFragment.newInstance(
                    adType,
                    info,
                    b,
                    imageView
            );
            final FragmentTransaction beginTransaction = getSupportFragmentManager()
                    .beginTransaction();
            try {
                beginTransaction.add(containerId, adFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                LOG.error(null, e);
                CrashReporter.getInstance().report(e);
            }
        } else {
            handler.postDelayed(
                    new AdFragmentRunnable(
                            this,
                            adType,
                            info,
                            b,
                            imageView,
                            containerId
                    ), delayMs
            );
        }
    }

    public final void showInterstitialBeforeResult(final ActionCallback callback) {
        if (AppConfig.getInstance().getBoolean("app", "ShowInterstitialAdBeforeTaskResult", true)) {
            RecyclerViewHelper.showInterstitialAd(this, getInterstitialPlacement(), new RecyclerViewHelper.AdShowCallback() {
                @Override
                public final void onAdShown() {
                    // The callback is not run on this path. The flags instead hand control to
                    // onPendingResume at the next resume and keep the exit from showing a second
                    // ad.
                    resumeAdPending = true;
                    finishAfterAd = true;
                }

                @Override
                public final void onAdSkipped(Activity activity) {
                    if (callback != null) {
                        callback.onProceed();
                        return;
                    }
                }
            });
            return;
        }
        LOG.debug("Should not show interstitial ad before task result page");
        // With the flag off the callback runs at once, so it must be non-null here.
        callback.onProceed();
    }
}
