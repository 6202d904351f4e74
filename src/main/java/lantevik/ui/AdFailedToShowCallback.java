package lantevik.ui;

import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

/**
 * Callback when ad fails to show
 */
public final class AdFailedToShowCallback implements com.velvotra.core.b_2.p_2 {

    /**
     * Only logs the failure; nothing is retried here.
     */
    @Override
    public void a() {
        SelmeMexMainActivity.LOG.d("==> onAdFailedToShow", null);
    }
}
