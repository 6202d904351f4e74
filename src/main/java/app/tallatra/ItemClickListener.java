/*
 * Handles clicks on rows of two lists, chosen by action id. Id 0 sends a recent-app row to the
 * system app details screen. Any other id toggles a whole group in the screenshot recycle bin. The
 * holder and the data object must match the types the chosen case casts them to.
 */
package app.tallatra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.clean.contract.AppPermissionView;

import model.ExpandableGroup;

import java.util.List;

import logging.CrashReporter;

import app.image.key.SelectablePackageKey;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final Object data;
    public final int actionId;

    public ItemClickListener(RecyclerView.ViewHolder holder, Object data, int actionId) {
        this.actionId = actionId;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                RecentAppLaunchFragment.AppViewHolder appHolder = (RecentAppLaunchFragment.AppViewHolder) holder;
                SelectablePackageKey packageKey = (SelectablePackageKey) data;
                Fragment fragment = appHolder.fragment;
                Context activity = fragment.getActivity();

                // A detached fragment has no activity, so the click does nothing in that case.
                if (activity != null) {
                    com.velvotra.core.AdsManager.getInstance().getClass();
                    com.velvotra.core.AdsManager.enableBackToFrontAppOpen();
                    // A package: URI built from the row's package name points the settings action
                    // at that one app.
                    Uri uri = Uri.fromParts("package", packageKey.packageName, null);
                    String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                    Intent intent = new Intent(action, uri);
                    intent.addCategory("android.intent.category.DEFAULT");

                    try {
                        // The guide message is shown only if starting settings did not throw. Any
                        // failure, such as no activity able to handle the intent, is reported and
                        // then swallowed.
                        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(fragment, intent);
                        int resId = R.string.recent_app_force_stop_tip;
                        String message = activity.getString(resId);
                        CommonGuideDialogActivity.showWithMessage(activity, message);
                    } catch (Exception exception) {
                        CrashReporter.getInstance().report(exception);
                    }
                    return;
                }
                return;
            default:
                ScreenshotRecycleBinActivity.RecycleBinAdapter.GroupViewHolder groupHolder = (ScreenshotRecycleBinActivity.RecycleBinAdapter.GroupViewHolder) holder;
                ExpandableGroup group = (ExpandableGroup) data;
                PartialCheckBox checkBox = groupHolder.partialCheckBox;
                // A box in state 1 moves to 2, and any other state moves to 1. The group's items
                // are then selected exactly when the new state is 1.
                checkBox.setCheckState(checkBox.getCheckState() != 1 ? 1 : 2);
                // The presenter is reached through the row's context, so the row must live inside
                // a ScreenshotRecycleBinActivity.
                AppPermissionView appPermissionView = ((ScreenshotRecycleBinActivity) groupHolder.itemView.getContext()).presenterDelegate.getPresenter();
                List items = group.items;
                boolean checked = checkBox.getCheckState() == 1;
                appPermissionView.setItemsSelected(items, checked);
        }
    }

    /**
     * Starts the activity from the fragment. A null intent only writes the log line and returns.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
