/*
 * Runs one of two actions on a web browser activity, chosen by a code fixed at construction. Code
 * 0 creates a native ad presenter only when the home page leaves enough room, and any other code
 * finishes the activity.
 */
package browser;

import androidx.media3.exoplayer.trackselection.o_2;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

import app.core.DensityUtils;

public final class AdOrFinishTask implements Runnable {
    public final int action;
    public final WebBrowserActivity activity;

    public AdOrFinishTask(WebBrowserActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        final WebBrowserActivity activity = this.activity;
        switch (action) {
            case 0:
                // Free space is the home page height minus 56dp minus the navigation bar. For
                // example, a 1200px page, 168px for 56dp at 3x density and a 150px navigation bar
                // leave 882px.
                int height = activity.homePageView.getHeight() - DensityUtils.dpToPx(56.0f) - activity.navigationLayout.getHeight();
                // The threshold is 250dp (750px at 3x), so the 882px example gets an ad. Below it,
                // only a log line is written and adView keeps its previous value.
                if (((double) height) >= DensityUtils.dpToPx(250.0f)) {
                    activity.adView = com.velvotra.core.AdsManager.getInstance().createNativeAdPresenter(new o_2(activity, 21));
                } else {
                    WebBrowserActivity.LOG.c("no space to show ad");
                }
                return;
            default:
                // Every code other than 0 lands here, not only one specific value.
                activity.finish();
                return;
        }
    }
}
