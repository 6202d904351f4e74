package com.applovin.impl.a.a;

import android.view.View;

import analytics.userid.ActionRunnable2;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

/**
 * View click listener(target, id): id picks what the click does, target is the screen or view.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int id;

    public b_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 10: {
                // "Add to ignore list" on the virus-detected card: confirm first.
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                new AntivirusAppsActivity.AddToIgnoreListDialog().showSafely(activity, "AddToIgnoreListDialog");
                return;
            }
            case 11: {
                // Title-bar back of the antivirus ignore list.
                ((AntivirusIgnoreListMainActivity) target).finish();
                return;
            }
            case 12: {
                // Title-bar back of the antivirus settings.
                ((AntivirusSettingsActivity) target).finish();
                return;
            }
            case 13: {
                // "Add to ignore list" of the real-time virus alert: store the app in the ignore
                // list off the main thread and close the alert.
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                new Thread(new ActionRunnable2(activity, 7)).start();
                activity.finish();
                return;
            }
            case 27: {
                // Junk scan screen, permission dialog: the close icon, the same as "Not now".
                ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog dialog =
                        (ora.lib.mireria.ui.activity.ScanJunkActivity.GrantPermissionDialog) target;
                boolean closeToClean = dialog.getArguments() != null && dialog.getArguments().getBoolean("CLOSE_TO_CLEAN", false);
                new ym.NegativeButtonClickListener(dialog, closeToClean).onClick(view);
                break;
            }
            default:
                return;
        }
    }
}
