/*
 * Writes a debug log entry tagged onAdFailedToShow, with no exception attached, whenever it is
 * called.
 */
package browser;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class AdFailedToShowCallback implements com.velvotra.core.b_2.p_2 {
    @Override
    public final void a() {
        WebBrowserActivity.LOG.d("onAdFailedToShow", null);
    }
}
