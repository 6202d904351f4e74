/*
 * Casts target according to kind and runs that dialog's continue action. Kinds other than 2 do
 * nothing, so the target passed to the constructor must match the kind.
 */
package dialogs;

import android.content.DialogInterface;

import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

/**
 * A dialog's "continue" button, chosen by kind: 2 = the speed test's "not on Wi-Fi" warning,
 * the test goes on over the current network.
 */
public final class ContinueClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ContinueClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment fragment = (PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment) target;
                // getActivity is null once the fragment is detached, and then the click is
                // ignored; otherwise the dialog is dismissed before the test starts.
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) fragment.getActivity();
                if (activity != null) {
                    fragment.dismissSafely(activity);
                    activity.animateOutAndStartTest();
                }
                break;
            }
            default:
                break;
        }
    }
}
