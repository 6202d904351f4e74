/*
 * Defers BaseCleanActivity.showAdFragment. It keeps the arguments given at call time and, when the
 * activity's handler runs it, builds a ResultFragment and adds it to the given container. The
 * activity's adFragment field is set before the transaction, so back handling and onDestroy see
 * the fragment even if the commit throws.
 */
package app.base;

import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.recommend.ResultFragment;

import logging.CrashReporter;

import result.CleanResultInfo;

public final class AdFragmentRunnable implements Runnable {
    public final BaseCleanActivity activity;
    public final int adLoader;
    public final CleanResultInfo adType;
    public final ImageView imageView;
    public final int containerId;
    public final com.google.ads.mediation.applovin.b_2 mediationData;

    public AdFragmentRunnable(BaseCleanActivity baseCleanActivity,
                              int loader,
                              CleanResultInfo info,
                              com.google.ads.mediation.applovin.b_2 b,
                              ImageView view,
                              int key) {
        activity = baseCleanActivity;
        adLoader = loader;
        adType = info;
        mediationData = b;
        imageView = view;
        containerId = key;
    }

    @Override
    public final void run() {
        int i = containerId;
        BaseCleanActivity activity = this.activity;
        // A finishing activity gets no fragment. The handler that posts this runnable is also
        // cleared in onDestroy.
        if (!activity.isFinishing()) {
            ResultFragment loader = ResultFragment.newInstance(
                    adLoader,
                    adType,
                    mediationData,
                    imageView
            );
            activity.adFragment = loader;
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            try {
                // commitAllowingStateLoss lets the add go through after the activity state was
                // saved. Any other failure is logged and reported, not thrown.
                beginTransaction.add(i, activity.adFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                BaseCleanActivity.LOG.error(null, e);
                CrashReporter.getInstance().report(e);
            }
        }
    }
}
