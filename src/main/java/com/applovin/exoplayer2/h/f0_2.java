/*
 * Runs one of three deferred calls chosen by a task type: types 0 and 1 forward the four stored
 * arguments to static methods, and any other type dismisses a progress dialog and passes an
 * ad-show callback adapter on.
 */
package com.applovin.exoplayer2.h;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.inmobi.media.e6_2;
import com.inmobi.media.m6_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import app.ads.helper.AdShowCallbackAdapter;
import ads.InterstitialAdHelper;
import logging.Logger2;

public final class f0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public f0_2(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int taskType) {
        this.a = taskType;
        this.b = firstArg;
        this.c = secondArg;
        this.d = thirdArg;
        this.e = fourthArg;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                q_2.a_2.e((q_2.a_2) this.b, (q_2) this.c, (j_2) this.d, (m_2) this.e);
                return;
            case 1:
                m6_2.a((m6_2) this.b, (Context) this.c, (String) this.d, (e6_2) this.e);
                return;
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) this.b;
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.c;
                String str = (String) this.d;
                InterstitialAdHelper.AdShowCallback adShowCallback = (InterstitialAdHelper.AdShowCallback) this.e;
                Logger2 logger = InterstitialAdHelper.LOG;
                // Work happens only while the activity is not finishing and the dialog is still
                // attached with a fragment manager; otherwise nothing runs and the callback is
                // never told.
                if (!fragmentActivity.isFinishing() && progressDialogFragment.isAdded() && progressDialogFragment.getFragmentManager() != null) {
                    progressDialogFragment.dismissSafely(fragmentActivity);
                    // The callback is optional; a null one is skipped here but still wrapped in
                    // the adapter below.
                    if (adShowCallback != null) {
                        adShowCallback.onAdStart();
                    }
                    com.velvotra.core.b_2.c().i(fragmentActivity, str, new AdShowCallbackAdapter(fragmentActivity, str, adShowCallback));
                }
               
        }
    }
}
