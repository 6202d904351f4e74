/*
 * Requests Android runtime permissions by launching a permission request activity and receiving
 * the outcome through a local broadcast. A caller registers the receiver, starts a request with a
 * callback, and later unregisters; the receiver turns the broadcast's boolean result into one call
 * on the stored callback. Static and instance helpers map a permission to the group that lists it
 * for the running SDK level and check whether permissions are already granted.
 */
package runtime.permission.guide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.safedk.android.utils.Logger;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.Arrays;

import logging.Logger2;

import permissions.PermissionGroup;

public final class RuntimePermissionHelper {
    public static final Logger2 LOG = Logger2.forClass(RuntimePermissionHelper.class);
    public final Context context;
    /**
     * Set by startRequestActivity and cleared by unregisterReceiver; a new request replaces it, so
     * only the latest callback receives a result.
     */
    public PermissionResultCallback mCallback;
    public final PermissionResultReceiver mPermissionResultReceiver;
    /**
     * Prevents registering the same receiver twice and unregistering one that was never
     * registered.
     */
    public boolean mReceiverRegistered = false;
    @StringRes
    public final int titleResId;

    public interface PermissionResultCallback {
        void onResult(boolean granted);
    }

    public class PermissionResultReceiver extends BroadcastReceiver {
        private PermissionResultReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            RuntimePermissionHelper.LOG.debug("mPermissionsResultBroadcastReceiver onReceive");
            boolean z = false;
            // With no callback, as after unregisterReceiver, or with a null intent, the broadcast
            // is ignored.
            if (RuntimePermissionHelper.this.mCallback == null || intent == null) {
                return;
            }
            // A missing result extra counts as denied.
            if (intent.getBooleanExtra("permission_request_result", false)) {
                z = true;
            }
            intent.getStringArrayListExtra("granted_runtime_permission");
            intent.getStringArrayListExtra("denied_runtime_permission");
            RuntimePermissionHelper.this.mCallback.onResult(z);
        }
    }

    public RuntimePermissionHelper(Context context, @StringRes int titleRes) {
        this.mPermissionResultReceiver = new PermissionResultReceiver();
        this.context = context;
        this.titleResId = titleRes;
    }

    @NonNull
    public static PermissionGroup findPermissionGroup(String permission) {
        PermissionGroup[] groups;
        int sdkVersion = Build.VERSION.SDK_INT;
        // The candidate groups depend on SDK level: 33 and up adds Notification; 27 to 32 use the
        // V9 phone and call log groups plus Media; 26 and below use Phone_V8 only.
        if (sdkVersion >= 33) {
            groups = new PermissionGroup[]{PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts, PermissionGroup.Location, PermissionGroup.Microphone, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Notification, PermissionGroup.Media};
        } else if (sdkVersion > 26) {
            groups = new PermissionGroup[]{PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts, PermissionGroup.Location, PermissionGroup.Microphone, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9, PermissionGroup.CallLog_V9, PermissionGroup.Media};
        } else {
            groups = new PermissionGroup[]{PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts, PermissionGroup.Location, PermissionGroup.Microphone, PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V8};
        }
        // The first group listing the permission wins, so array order decides when a permission
        // appears in several groups.
        for (PermissionGroup group : groups) {
            if (Arrays.asList(group.permissions).contains(permission)) {
                return group;
            }
        }
        // An unknown permission throws; a null permission reads as "null" in the message.
        throw new IllegalArgumentException("No permission group found for this permission: ".concat(String.valueOf(permission)));
    }

    public final boolean hasAllPermissions(@NonNull String[] permissions) {
        for (String str : permissions) {
            // Any result other than 0, which is PackageManager.PERMISSION_GRANTED, fails the
            // check; an empty array returns true.
            if (ContextCompat.checkSelfPermission(this.context, str) != 0) {
                return false;
            }
        }
        return true;
    }

    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is the app package name plus a fixed suffix; a repeat call builds the filter
        // but returns before registering again.
        intentFilter.addAction(this.context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        if (this.mReceiverRegistered) {
            return;
        }
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.mPermissionResultReceiver, intentFilter);
        this.mReceiverRegistered = true;
    }

    public final void requestPermissions(@NonNull String[] permissions, PermissionResultCallback callback) {
        startRequestActivity(permissions, callback, false);
    }

    /**
     * The result comes back by local broadcast, so registerReceiver has to be called for the
     * callback to fire.
     */
    public final void startRequestActivity(@NonNull String[] permissions, PermissionResultCallback callback, boolean transparentMode) {
        // The permission array goes in the key_permission_groups extra and the title resource in
        // key_from_activity.
        Intent intent = new Intent(this.context, RuntimePermissionRequestActivity.class);
        intent.putExtra("key_from_activity", this.titleResId);
        intent.putExtra("key_permission_groups", permissions);
        intent.putExtra("background_color", 0);
        intent.putExtra("show_suggestion_dialog", true);
        intent.putExtra("transparent_mode", transparentMode);
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("suggest_dialog_title", (String) null);
        }
        if (!TextUtils.isEmpty((CharSequence) null)) {
            intent.putExtra("suggest_dialog_message", (String) null);
        }
        Context context = this.context;
        if (context instanceof Activity) {
            // From an Activity the request opens in the caller's task with transition animations
            // turned off.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            ((Activity) this.context).overridePendingTransition(0, 0);
        } else {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from a non-Activity context.
            intent.addFlags(268435456);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this.context, intent);
        }
        this.mCallback = callback;
    }

    public final void unregisterReceiver() {
        if (this.mReceiverRegistered) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.mPermissionResultReceiver);
            this.mCallback = null;
            this.mReceiverRegistered = false;
        }
    }

    /**
     * Wraps Context.startActivity with a SafeDK log line and starts nothing when the intent is
     * null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
