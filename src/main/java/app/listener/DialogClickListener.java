/*
 * Dispatches a dialog click to one of several dialogs, chosen by the action code given at
 * construction. Action 0 finishes the app lock activity, 1 resets or increments the stored launch
 * count, and 2 starts the network speed test. Action 3 deletes selected screenshots, 4 disables
 * the notification toolbar, and any other value confirms a message clean. Each branch casts owner
 * to the dialog type it expects and reaches the hosting activity through getActivity.
 */
package app.listener;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import gr.IJunkMessagePresenter;
import db.PresenterProvider;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelJunkMessageActivity;
import app.toolbar2.AppContextHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Must be an instance of the dialog class that matches action, or the cast in onClick throws
     * ClassCastException.
     */
    public final com.welvelix.common.ui.dialog.ThinkDialogFragment owner;
    /**
     * Selects the switch branch; any value outside 0 to 4 falls to the default branch.
     */
    public final int action;

    public DialogClickListener(com.welvelix.common.ui.dialog.ThinkDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shared by branches 1 and 4, each of which sets it only when its preferences object is
        // non-null.
        SharedPreferences.Editor editor = null;
        switch (action) {
            case 0: {
                // Usage access dialog: any button closes the app lock main activity, and the which
                // argument is ignored.
                Fragment fragment = (AppLockMainActivity.UsageAccessDialog) owner;
                Activity activity = (AppLockMainActivity) fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 1: {
                Fragment fragment = (MiscInfoDebugActivity.LaunchCountDialogFragment) owner;
                // Launch count dialog: which 0 resets the count, 1 adds one, and any other value
                // does nothing.
                if (which == 0) {
                    SharedPreferences preferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        // Writes zero into launch_times in the main preferences file.
                        editor.putInt("launch_times", 0);
                        editor.apply();
                    }
                    MiscInfoDebugActivity activity = (MiscInfoDebugActivity) fragment.getActivity();
                    // Refreshes the displayed info so the new count is shown.
                    activity.populateInfos();
                } else if (which == 1) {
                    Context context = fragment.getActivity();
                    SharedPreferences preferences = fragment.getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
                    // Reads the stored count, defaulting to 0, and adds one. A stored 4 becomes 5,
                    // and an absent value becomes 1.
                    int launchTimes = (preferences == null ? 0 : preferences.getInt("launch_times", 0)) + 1;
                    // Opens the same main file through the same activity context, so the read and
                    // the write use one preferences file.
                    SharedPreferences contextPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (contextPreferences != null) {
                        editor = contextPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putInt("launch_times", launchTimes);
                        editor.apply();
                    }
                    MiscInfoDebugActivity activity = (MiscInfoDebugActivity) fragment.getActivity();
                    activity.populateInfos();
                }
                break;
            }
            case 2: {
                Fragment fragment = (PrepareNetworkSpeedTestActivity.WifiWarningDialogFragment) owner;
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) fragment.getActivity();
                if (activity != null) {
                    // Wi-Fi warning confirmed: the test starts through the activity's exit
                    // animation, and only while the fragment is still attached.
                    activity.animateOutAndStartTest();
                }
                break;
            }
            case 3: {
                Fragment fragment = (ScreenshotRecycleBinActivity.ConfirmDeleteDialog) owner;
                // Confirm delete dialog: deletion of the selected screenshots is left to the
                // activity's presenter.
                if (fragment.getActivity() != null) {
                    ((ScreenshotRecycleBinActivity) fragment.getActivity()).presenterProvider.getPresenter().deleteSelected();
                }
                break;
            }
            case 4: {
                Fragment fragment = (ToolbarSettingActivity.ConfirmDisableDialogFragment) owner;
                ToolbarSettingActivity activity = (ToolbarSettingActivity) fragment.getActivity();
                if (activity != null) {
                    // Preferences come from the context held by AppContextHolder rather than from
                    // the activity.
                    Context context = AppContextHolder.getInstance(activity).context;
                    SharedPreferences preferences = context.getSharedPreferences("toolbar", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        editor = preferences.edit();
                    }
                    if (editor != null) {
                        // The disabled state is stored in the toolbar preferences before
                        // ToolbarService is stopped.
                        editor.putBoolean("notification_toolbar_enabled", false);
                        editor.apply();
                    }
                    context.stopService(new Intent(context, ToolbarService.class));
                    // Redraws the enable item so the setting screen shows the new off state.
                    activity.setupEnableItem();
                }
                break;
            }
            default: {
                // Every action other than 0 to 4 is treated as the clean confirmation, so owner
                // must be that dialog type.
                Fragment fragment = (MelmeRelJunkMessageActivity.ConfirmCleanDialog) owner;
                MelmeRelJunkMessageActivity activity = (MelmeRelJunkMessageActivity) fragment.getActivity();
                if (activity != null) {
                    // gridMode decides which adapter supplies the groups and the selected files.
                    boolean showingImageOrVideo = activity.gridMode;
                    PresenterProvider<IJunkMessagePresenter> presenterProvider = activity.presenterProvider;
                    if (showingImageOrVideo) {
                        // In grid mode the grid adapter's groups are passed as they are.
                        presenterProvider.getPresenter().deleteFiles(activity.gridAdapter.groups, activity.gridAdapter.getSelectedFiles());
                        Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("imageOrVideo"));
                    } else {
                        // In list mode the group list is copied into a new ArrayList before it is
                        // passed on.
                        presenterProvider.getPresenter().deleteFiles(new java.util.ArrayList<>(activity.listAdapter.getGroupList()), activity.listAdapter.getSelectedFiles());
                        // The analytics parameter records which view the clean came from:
                        // imageOrVideo for the grid, files for the list.
                        Analytics.getInstance().sendEvent("confirm_clean_whatsapp_messages", Analytics.Params.of("files"));
                    }
                }
            }
        }
    }
}
