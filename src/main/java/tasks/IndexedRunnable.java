/*
 * A runnable that picks one of a few fixed actions on its target by id. It can recheck location
 * for the Wi-Fi security presenter, turn the Wi-Fi check results into screen items, or reset the
 * cleaning screen's list. target and payload must have the types that the chosen id casts them to,
 * and unknown ids do nothing.
 */
package tasks;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import model.CheckResult;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Runnable(target, id[, payload]) posted to a handler; id picks the task.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int id;
    /**
     * Read only for id 7, where it must be a List of CheckResult.
     */
    public final Object payload;

    public IndexedRunnable(Object target, int id) {
        this(target, id, null);
    }

    public IndexedRunnable(Object target, int id, Object payload) {
        this.target = target;
        this.id = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (id) {
            case 6:
                // Location (GPS) was still off: check it again.
                ((WifiSecurityMainPresenter) target).onLocationGranted();
                return;
            case 7: {
                // All four Wi-Fi checks are in: hand the summary to the screen.
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter) target;
                IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
                // With no attached view there is nowhere to show the results, so they are dropped.
                if (view == null) {
                    return;
                }
                Context context = view.getContext();
                Vector<ResultInfo> infos = new Vector<>();
                for (Object o : (List<?>) payload) {
                    CheckResult result = (CheckResult) o;
                    // Status 0 gives an item with empty text; any other status keeps its value and
                    // gets the risk text for the check's type.
                    infos.add(result.status == 0 ? new ResultInfo(0, "") : new ResultInfo(result.status, context.getString(riskMessage(result.type))));
                }
                view.onScanResult(infos);
                return;
            }
            case 15: {
                // Cleaning has started: empty the list; the result is shown once it is empty.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    activity.resetCybeDex();
                }
                return;
            }
            default:
                return;
        }
    }

    /** The risk text of Wi-Fi check 1..4 (as the checks themselves report it). */
    private static int riskMessage(int type) {
        switch (type) {
            case 1:
                return R.string.text_wifi_risk_no_internet_access;
            case 2:
                return R.string.text_wifi_risk_not_encrypted;
            case 3:
                return R.string.text_wifi_risk_router_spoofed;
            // Type 4 and every value other than 1 to 3 land here.
            default:
                return R.string.text_wifi_risk_ssl_strip;
        }
    }
}
