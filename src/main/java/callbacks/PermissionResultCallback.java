/*
 * Returns a runtime-permission result to whoever asked, casting target according to kind. Kind 6
 * treats target as the Wi-Fi security presenter and passes the grant on to its view.
 */
package callbacks;

import contract.IWifiSecurityMainView;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Permission results handed back to the screen that asked. Case 6: the Wi-Fi security presenter's
 * location request; the screen is told whether it was granted.
 */
public final class PermissionResultCallback implements RuntimePermissionHelper.PermissionResultCallback {
    public final Object target;
    public final int kind;

    public PermissionResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean granted) {
        switch (kind) {
            case 6: {
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) target;
                // The presenter's view is null once the screen has gone; the result is then
                // dropped.
                IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
                if (view != null) {
                    view.onLocationChecked(granted);
                }
                return;
            }
            default:
                // Any other kind throws instead of quietly dropping the result.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
