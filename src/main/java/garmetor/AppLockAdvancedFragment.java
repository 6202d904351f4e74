/*
 * Builds the app lock "advanced" options screen: a list with a break-in alert item, offered only
 * when the device has a camera and a front-facing one, followed by a disguise lock item that is
 * always shown. One click listener serves both items and tells them apart by the ids 1 and 2 given
 * when they are built. Each click reads flags from the "app_lock" preferences to choose between a
 * first-run guide and the feature screen itself. The runtime permission helper is created and
 * registered in onCreate, used by the click handler to check camera permission, and unregistered
 * in onDestroy.
 */
package garmetor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;

import app.ui.listitem.ItemAdapter;
import app.ui.listitem.ListItemView;
import app.ui.listitem.TextOperationItemView;

import app.digest.PresenterFragment;

import lockcore.BreakInAlertManager;

import java.util.ArrayList;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

import runtime.permission.guide.RuntimePermissionHelper;

import logging.CrashReporter;

public class AppLockAdvancedFragment
        extends PresenterFragment {
    /**
     * Null until onCreate runs; the click handler depends on it being set.
     */
    public RuntimePermissionHelper permissionHelper;
    /**
     * The camera permission that must be granted before an enabled break-in alert can open its
     * list.
     */
    public final String[] requiredPermissions = {"android.permission.CAMERA"};
    public final ListItemView.ItemClickListener itemClickListener = new ListItemView.ItemClickListener() {
        @Override
        public final void onItemClick(int position, int id) {
            AppLockAdvancedFragment app = AppLockAdvancedFragment.this;
            FragmentActivity act = app.getActivity();
            Intent intent;
            // Id 1 is the break-in alert item and id 2 the disguise item, matching the ids passed
            // to TextOperationItemView in onCreateView; any other id does nothing.
            if (id == 1) {
                // A fragment with no activity cannot start anything, so the click is dropped.
                if (act == null) {
                    return;
                }
                // Mode 0 is private mode; when no preferences object comes back, the guide counts
                // as not shown.
                SharedPreferences pref = app.getContext().getSharedPreferences("app_lock", 0);
                boolean guideShown;
                if (pref == null) {
                    guideShown = false;
                } else {
                    guideShown = pref.getBoolean("has_shown_break_in_alert_permission_guide", false);
                }
                // If the guide was never shown, the user always goes to the permission guide
                // first, whatever the alert or permission state.
                if (guideShown) {
                    pref = app.getContext().getSharedPreferences("app_lock", 0);
                    boolean alertDisabled;
                    if (pref == null) {
                        // With no preferences, the alert counts as disabled, which opens the list
                        // directly.
                        alertDisabled = true;
                    } else {
                        alertDisabled = !pref.getBoolean("break_in_alert_enabled", false);
                    }
                    RuntimePermissionHelper manager = app.permissionHelper;
                    String[] perms = app.requiredPermissions;
                    // An enabled alert without camera permission goes back to the permission guide
                    if (alertDisabled || manager.hasAllPermissions(perms)) {
                        intent = new Intent(act, BreakInAlertListActivity.class);
                        act.startActivity(intent);
                        return;
                    }
                }
                // Reached when the guide was never shown, or when the alert is on but camera
                // permission is missing.
                intent = new Intent(act, BreakInAlertPermissionGuideActivity.class);
                act.startActivity(intent);
            } else if (id == 2) {
                SharedPreferences pref;
                boolean guideShown;
                if (act == null) {
                    return;
                }
                // Same "app_lock" preferences file, read here through the activity instead of the
                // fragment context.
                pref = act.getSharedPreferences("app_lock", 0);
                if (pref == null) {
                    guideShown = false;
                } else {
                    guideShown = pref.getBoolean("shown_disguise_lock_guide", false);
                }
                // Example: on a first visit the flag is false, so the guide opens with the extra
                // below; once the flag is true, the disguise lock screen opens directly.
                if (guideShown) {
                    intent = new Intent(act, DisguiseLockActivity.class);
                } else {
                    intent = new Intent(act, DisguiseLockGuideActivity.class);
                    // Only the first-run path puts this extra, set to true.
                    intent.putExtra("should_open_disguise_lock_after_done", true);
                }
                act.startActivity(intent);
            }
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getContext();
        // The helper is tied to this context and to the break-in alerts title string.
        permissionHelper = new RuntimePermissionHelper(context, R.string.title_break_in_alerts);
        // Paired with unregisterReceiver in onDestroy; keep the two calls matched.
        permissionHelper.registerReceiver();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates without attaching; the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_applock_advanced, container, false);
        ListItemView.ItemClickListener itemClickListener = this.itemClickListener;
        // List order follows insertion: the break-in alert item, when offered, comes before the
        // disguise item.
        ArrayList list = new ArrayList();
        Context context = getContext();
        BreakInAlertManager manager = BreakInAlertManager.getInstance(context);
        // The break-in alert item is only offered on devices with a front camera
        frontCameraCheck: {
            try {
                // The package manager comes from the break-in alert manager's own context.
                PackageManager pm = manager.context.getPackageManager();
                boolean hasCameraFeature = pm.hasSystemFeature("android.hardware.camera.any");
                if (!hasCameraFeature) {
                    break frontCameraCheck;
                }
            } catch (Exception e) {
                // Any failure here only omits the item; it is logged but not sent to the crash
                // reporter.
                BreakInAlertManager.log.error("Exception", e);
                break frontCameraCheck;
            }
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int camCount = Camera.getNumberOfCameras();
                // The loop stops at the first camera whose facing is 1, the front-facing constant.
                // Example: with 2 cameras, a back one at index 0 and a front one at index 1, i
                // stops at 1, which is less than 2, so the item is added.
                int i = 0;
                for (; i < camCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    int dir = cameraInfo.facing;
                    if (dir == 1) {
                        break;
                    }
                }
                // i equals camCount only when no front camera was found, which includes a device
                // reporting 0 cameras.
                if (i >= camCount) {
                    break frontCameraCheck;
                }
            } catch (Exception e) {
                BreakInAlertManager.log.error("Exception", e);
                // Unlike the feature check, a failure while querying cameras is also sent to the
                // crash reporter.
                CrashReporter.getInstance().report(e);
                break frontCameraCheck;
            }
            // Id 1 routes clicks from this item to the break-in alert branch of the listener.
            TextOperationItemView item = new TextOperationItemView(getContext(), 1, getString(R.string.item_text_applock_break_in_alert));
            item.setComment(getString(R.string.item_comment_applock_break_in_alert));
            item.setBigIcon(R.drawable.ic_vector_camera);
            item.setThinkItemClickListener(itemClickListener);
            list.add(item);
        }
        // The disguise item is added unconditionally with id 2.
        TextOperationItemView item = new TextOperationItemView(getContext(), 2, getString(R.string.item_text_applock_disguise));
        item.setComment(getString(R.string.item_comment_applock_disguise));
        item.setBigIcon(R.drawable.ic_vector_disguise);
        item.setThinkItemClickListener(itemClickListener);
        list.add(item);
        ItemAdapter adapter = new ItemAdapter(list);
        // Dividers between rows are turned off for this list.
        adapter.dividerEnabled = false;
        ((ThinkList) view.findViewById(R.id.tl_advanced)).setAdapter(adapter);
        return view;
    }

    @Override
    public final void onDestroy() {
        // Unregisters before the superclass teardown, matching the registration in onCreate.
        permissionHelper.unregisterReceiver();
        super.onDestroy();
    }
}
