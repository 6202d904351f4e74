/*
 * Casts target and payload according to kind and does nothing for any other kind, so each kind
 * needs the matching constructor arguments.
 */
package dispatch;

import app.wifi.whitelist.WifiScanInfo;
import contract.WhiteListViewContract;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

/**
 * Main-thread step chosen by kind. 6: a network was taken off the Wi-Fi white list; its screen drops
 * the row (a screen no longer shown ignores it). 17: the widget screen's storage preview is drawn; the
 * widget previews are refreshed.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Leaves payload null, which is enough for kind 17; kind 6 needs the three-argument
     * constructor to carry its WifiScanInfo.
     */
    public DispatchRunnable(Object target, int kind) {
        this(kind, target, null);
    }

    @Override
    public final void run() {
        if (kind == 17) {
            ((app.widget.ui.WidgetLayoutListener) target).activity.refreshWidgets();
        } else if (kind == 6) {
            // view is read when the runnable runs, so a presenter whose view was detached in the
            // meantime skips the update.
            WhiteListViewContract view = ((WifiSecurityWhiteListPresenter) target).view;
            if (view != null) {
                view.onWifiRemoved((WifiScanInfo) payload);
            }
        }
    }
}
