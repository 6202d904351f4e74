/*
 * Only id 12 does any work; every other id runs as a no-op. For a given id, the target and payload
 * are cast to the types that id expects, so they must be posted together with it.
 */
package common;

import app.wifi.whitelist.ResultInfo;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Runnable(id, target, payload) posted to a handler; id picks the task: 12 = the Wi-Fi security
 * screen shows the result of its third check (router spoofing) on its row.
 */
public final class ActionDispatchRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object payload;

    public ActionDispatchRunnable(int id, Object target, Object payload) {
        this.id = id;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (id) {
            case 12: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                ResultInfo info = (ResultInfo) payload;
                // Only a result code of 0 gives true as the last flag; the middle flag is always
                // false for this row.
                WifiSecurityMainActivity.updateSecurityIcon(activity.sslSplitStateIcon, false, info.code == 0);
                break;
            }
            default:
                break;
        }
    }
}
