// Stand-in for the Vungle SDK, com.vungle.ads.internal.presenter.MRAIDPresenter: drives one
// full-screen ad's web view and reports its events to the ad's listener. c and d are its steps that
// the app's dispatchers run: c, the ad was closed (ends it once); d, the ad was clicked.
package com.vungle.ads.internal.presenter;

import com.vungle.ads.BaseAd;

public final class MRAIDPresenter {
    public final BaseAd ad;
    public boolean closed;

    public MRAIDPresenter(BaseAd ad) {
        this.ad = ad;
    }

    public static void c(MRAIDPresenter presenter) {
        if (presenter.closed) {
            return;
        }
        presenter.closed = true;
        if (presenter.ad.adListener != null) {
            presenter.ad.adListener.onAdEnd(presenter.ad);
        }
    }

    public static void d(MRAIDPresenter presenter) {
        if (presenter.ad.adListener != null) {
            presenter.ad.adListener.onAdClicked(presenter.ad);
        }
    }
}
