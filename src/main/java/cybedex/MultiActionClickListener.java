/*
 * Routes a click to one of three unrelated handlers, chosen by an action code fixed at
 * construction, and reads target and argument differently for each. The junk adapter creates it
 * with action 0 for the grant-permission view and passes the row position as argument. Action 1
 * closes the exit-reminder dialog, opens the screen for the feature code in argument, then reports
 * which feature was offered. The fallback action applies a palette color on the screen-check
 * activity. Every screen is started through safeDKStartActivity, which writes a log marker before
 * starting it.
 */
package cybedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.media3.exoplayer.analytics.i_2;

import com.safedk.android.utils.Logger;

import analytics.Analytics;

import app.deeplink.jump.FeatureNameMapper;

import app.main.BaseMainActivity;

import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.mireria.ui.activity.MireRiaListener;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.mireria.ui.activity.ScanJunkActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.screencheck.ui.view.PaletteView;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Click listener shared by several screens: action 0 asks for usage access from the junk list,
 * action 1 opens the feature offered by the exit reminder, any other action applies a palette color.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick and stays the same for the listener's lifetime.
     */
    public final int action;
    /**
     * Cast to a different type per action; passing the wrong type for the action fails with
     * ClassCastException on click, not at construction.
     */
    public final Object target;
    /**
     * Feature code for action 1 and color int for the fallback; action 0 does not read it.
     */
    public final int argument;

    /**
     * Parameter order is target, argument, action, which differs from the field order.
     */
    public MultiActionClickListener(Object target, int argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        int argument = this.argument;
        Object target = this.target;
        // The action code picks how target and argument are read: 0 treats target as a
        // CybeDexAdapter, 1 as an ExitReminderDialogFragment with argument as a feature code, and
        // any other value as a PaletteView with argument as a color.
        switch (action) {
            // Nothing happens when the adapter has no listener.
            case 0: {
                CybeDexAdapter adapter = (CybeDexAdapter) target;
                final CybeDexAdapter.SelectionListener listener = adapter.listener;
                if (listener != null) {
                    MireRiaListener mireRiaListener = (MireRiaListener) listener;
                    ScanJunkActivity.GrantPermissionDialog dialog = new ScanJunkActivity.GrantPermissionDialog();
                    Bundle args = new Bundle();
                    // CLOSE_TO_CLEAN goes to the dialog as false.
                    args.putBoolean("CLOSE_TO_CLEAN", false);
                    dialog.setArguments(args);
                    dialog.showSafely(mireRiaListener.activity, "AskForUsageAccessDialogFragment");
                }
                break;
            }
            case 1: {
                BaseMainActivity.ExitReminderDialogFragment fragment = (BaseMainActivity.ExitReminderDialogFragment) target;
                BaseMainActivity activity = (BaseMainActivity) fragment.getActivity();
                // If the fragment is no longer attached to an activity, the click does nothing,
                // analytics included.
                if (activity != null) {
                    // The reminder is dismissed before the new screen starts.
                    fragment.dismissSafely(activity);
                    FeatureNameMapper featureNameMapper = FeatureNameMapper.getInstance();
                    featureNameMapper.getClass();
                    // Codes 3, 4, 6, 7, 9, 10, 11 and 12 each open one feature screen; any other
                    // code opens nothing but is still reported below.
                    switch (argument) {
                        case 3:
                            safeDKStartActivity(activity, new Intent(activity, PrepareScanJunkActivity.class));
                            break;
                        case 12:
                            safeDKStartActivity(activity, new Intent(activity, VideoListActivity.class));
                            break;
                        case 6:
                            safeDKStartActivity(activity, new Intent(activity, WifiSecurityMainActivity.class));
                            break;
                        case 9:
                            safeDKStartActivity(activity, new Intent(activity, BatteryInfoMainActivity.class));
                            break;
                        case 11:
                            safeDKStartActivity(activity, new Intent(activity, JalriViaWelcomeActivity.class));
                            break;
                        case 4:
                            safeDKStartActivity(activity, new Intent(activity, PrepareScanVirusActivity.class));
                            break;
                        case 7:
                            safeDKStartActivity(activity, new Intent(activity, NetworkTrafficMainActivity.class));
                            break;
                        case 10:
                            safeDKStartActivity(activity, new Intent(activity, RecentAppMainActivity.class));
                            break;
                        default:
                            break;
                    }
                    FeatureNameMapper featureNameMapper2 = FeatureNameMapper.getInstance();
                    featureNameMapper2.getClass();
                    // Runs after navigation, handing a helper the exit_reminder_type key, the
                    // feature name mapped from the argument code, the Analytics instance and the
                    // CLK_ExitReminderTry event name.
                    android.support.v4.media.e_2.p("exit_reminder_type", FeatureNameMapper.featureNameOf(argument), Analytics.getInstance(), "CLK_ExitReminderTry");
                }
                break;
            }
            default: {
                PaletteView.PaletteListener colorSelectedListener = ((PaletteView) target).listener;
                // Without a registered palette listener the click is ignored.
                if (colorSelectedListener != null) {
                    ScreenCheckActivity activity = (ScreenCheckActivity) ((i_2) colorSelectedListener).b;
                    // The color int is applied to the background, then the palette is hidden.
                    activity.backgroundView.setBackgroundColor(argument);
                    activity.hidePalette();
                }
                break;
            }
        }
    }

    /**
     * Logs a fixed marker string first, then starts the activity; a null intent is dropped after
     * the log line.
     */
    public static void safeDKStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);
    }
}
