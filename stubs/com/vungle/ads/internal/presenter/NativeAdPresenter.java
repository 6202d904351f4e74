// Stand-in for the Vungle SDK, com.vungle.ads.internal.presenter.NativeAdPresenter: drives one
// native ad. b is the button handler of its "leave the app?" dialog: the dialog closes, and the
// positive button reports that the ad sends the user out of the app.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

import com.vungle.ads.NativeAd;

public final class NativeAdPresenter {
    public final NativeAd ad;

    public NativeAdPresenter(NativeAd ad) {
        this.ad = ad;
    }

    public static void b(NativeAdPresenter presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && presenter.ad.adListener != null) {
            presenter.ad.adListener.onAdLeftApplication(presenter.ad);
        }
    }
}
