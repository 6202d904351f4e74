/*
 * Listens on the default EventBus for license change events and, on the main thread, shows a
 * non-cancelable downgrade dialog in the wrapped activity whenever LicenseManager storage holds a
 * nonzero "LicenseDowngraded" value. The constructor registers the helper, so events arrive as
 * soon as it is built. The stored value reaches the dialog as its "downgradeType" argument, and a
 * fragment tag check skips a request while a dialog with that tag is attached.
 */
package app.license;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import analytics.userid.LicenseHolder;
import analytics.userid.LicenseManager;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;

import ora.lib.application.ApplicationDelegateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import common.PrefStore;

import ui.dialog.LicenseDowngradedDialog;

public final class LicenseCheckHelper {
    public final FragmentActivity activity;
    public final Context context;
    public LicenseManager licenseManager;
    public PrefStore dialog;
    public static final Logger2 logger = new Logger2("LicenseCheckActivityHelper");

    public LicenseCheckHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.context = fragmentActivity.getApplicationContext();
        // The cast expects the holder's instance to be an
        // ApplicationDelegateManager.DelegateCallback; any other type throws ClassCastException.
        if (LicenseHolder.hasInstance()) {
            LicenseManager.getInstance(((ApplicationDelegateManager.DelegateCallback) LicenseHolder.instance).manager.context);
        }
        // EventBus refuses to register an object with no @Subscribe method, so this registration
        // depends on the handler below.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseChangedEvent licenseChangedEvent) {
        Logger2 logger2 = logger;
        logger2.info("==> onLicenseStatusChangedEvent, isPro: " + licenseChangedEvent.license.isPro());
        FragmentActivity fragmentActivity = this.activity;
        LicenseManager instance = LicenseManager.getInstance(fragmentActivity);
        // The event's isPro value is only logged; the decision rests on this stored value, and 0
        // shows nothing.
        int i = instance.storage.getInt(instance.context, 0, "LicenseDowngraded");
        if (i != 0) {
            if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("license_downgraded_dialog") != null) {
                logger2.info("License Downgrade Dialog has already been shown, skip a new show request");
                return;
            }
            LicenseDowngradedDialog licenseDowngradedDialog = new LicenseDowngradedDialog();
            licenseDowngradedDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putInt("downgradeType", i);
            licenseDowngradedDialog.setArguments(bundle);
            // The tag must match the one looked up above, or the duplicate check stops working.
            licenseDowngradedDialog.showSafely(fragmentActivity, "license_downgraded_dialog");
        }
    }
}
