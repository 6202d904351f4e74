package com.applovin.impl.privacy.a;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;
import screenshot3.ConfirmCleanScreenshotsDialog;

/**
 * Button/item listener of dialogs; id picks what the click does, target is the dialog fragment.
 */
public final class l_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int id;

    public l_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (id) {
            case 4: {
                // Deep scan button of the engine-ready screen's scan choice dialog.
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) ((DialogFragment) target).getActivity();
                if (activity != null) {
                    activity.openMainActivity(true);
                }
                return;
            }
            case 5: {
                // Exit button of the confirm-exit-scan dialog: leave the scan screen (its finish
                // goes through the exit interstitial; the presenter stops the scan on destroy).
                AntivirusMainActivity activity = (AntivirusMainActivity) ((DialogFragment) target).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 6: {
                // Item of the traffic screen's sort dialog: the items read mobile, Wi-Fi, both;
                // selectSortType numbers them 1, 0, 2.
                NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) ((DialogFragment) target).getActivity();
                if (activity != null) {
                    activity.selectSortType(which == 0 ? 1 : which == 1 ? 0 : 2, false);
                }
                ((DialogFragment) target).dismissAllowingStateLoss();
                return;
            }
            case 7: {
                // Permission status choice of the app permissions screen: 0 all, 1 granted only.
                AppPermissionsActivity activity = (AppPermissionsActivity) ((DialogFragment) target).getActivity();
                if (activity != null) {
                    activity.SELECTED_MODE = which;
                    activity.presenterDelegate.getPresenter().loadAppPermissions(activity.packageName);
                }
                return;
            }
            case 8: {
                // Exit button of the photo compressing screen's exit dialog: leave the screen
                // (the presenter cancels the running compression when the screen is destroyed).
                PhotoCompressingActivity activity = (PhotoCompressingActivity) ((DialogFragment) target).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 9: {
                // Clean button of the screenshot cleaner's confirm dialog: the host deletes the
                // selection when it takes the confirmation.
                if (((DialogFragment) target).getActivity() instanceof ConfirmCleanScreenshotsDialog.ConfirmCallback callback) {
                    callback.onConfirm();
                }
                return;
            }
            default:
                return;
        }
    }
}
