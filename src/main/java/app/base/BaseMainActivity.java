/*
 * Adds a storage permission step to the clean screens, ending in onPermissionResult, which calls
 * the subclass's granted or denied hook. On API 30 and later it asks for all-files access through
 * PermissionChecks, falling back to the system settings screen plus a guide dialog, and checks the
 * answer in onActivityResult. Older versions ask for the two storage runtime permissions through
 * RuntimePermissionHelper. The helper is created and its receiver registered in onCreate and
 * released in onDestroy, so requestStoragePermission works only between the two.
 */
package app.base;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.safedk.android.utils.Logger;
import com.velvotra.core.AdsManager;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.core2.StoragePermissionUtil;

import logging.Logger2;

import presenter.DeveloperPresenter;

import permissionguide.PermissionChecks;

import runtime.permission.guide.RuntimePermissionHelper;

public abstract class BaseMainActivity<P extends DeveloperPresenter> extends BaseCleanActivity<P> {

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final Logger2 LOG3 = Logger2.forClass(BaseMainActivity.class);
    /**
     * Request code used by both all-files requests and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_MANAGE_EXTERNAL_STORAGE = 1433;
    public RuntimePermissionHelper permissionHelper;
    /**
     * elapsedRealtime at the moment permission was granted.
     */
    public long requestTimeMillis;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 30) {
            // A refusal here finishes the screen directly, without calling onPermissionDenied.
            if (Environment.isExternalStorageManager()) {
                onPermissionResult(true);
            } else {
                LOG3.debug("Manager external storage permission not granted");
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new RuntimePermissionHelper(this, getTitleResId());
        permissionHelper.registerReceiver();
    }

    @Override
    public void onDestroy() {
        permissionHelper.unregisterReceiver();
        permissionHelper = null;
        super.onDestroy();
    }

    @StringRes
    public abstract int getTitleResId();

    public abstract void onPermissionGranted();

    public abstract void onPermissionDenied();

    public final void onPermissionResult(boolean granted) {
        // Results that arrive while the activity is finishing are dropped, so neither hook runs.
        if (isFinishing()) {
            return;
        }
        if (granted) {
            requestTimeMillis = SystemClock.elapsedRealtime();
            onPermissionGranted();
        } else {
            // The denied hook runs before finish is called.
            onPermissionDenied();
            finish();
        }
    }

    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            // When isAllFilesAccessGranted returns true, the settings screen is skipped and the call
            // reports success at once.
            if (StoragePermissionUtil.isAllFilesAccessGranted(this)) {
                onPermissionResult(true);
                return;
            }
            try {
                // On success the method returns and the answer comes back through
                // onActivityResult. If this throws, the settings intent is started directly and a
                // guide dialog is shown.
                PermissionChecks.requestAllFilesAccess(this, REQUEST_CODE_MANAGE_EXTERNAL_STORAGE, true);
                AdsManager.getInstance();
                AdsManager.enableBackToFrontAppOpen();
                return;
            } catch (Exception e) {
                LOG3.error(null, e);
            }
            safedkStartActivityForResult(
                    this,
                    new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                    REQUEST_CODE_MANAGE_EXTERNAL_STORAGE
            );
            CommonGuideDialogActivity.showWithCode(3, this);
            AdsManager.getInstance();
            AdsManager.enableBackToFrontAppOpen();
            return;
        }
        // Below API 30, if both permissions are already held the result is reported at once;
        // otherwise RuntimePermissionHelper runs its request screen.
        if (permissionHelper.hasAllPermissions(STORAGE_PERMISSIONS)) {
            onPermissionResult(true);
            return;
        }
        permissionHelper.startRequestActivity(
                STORAGE_PERMISSIONS,
                new androidx.core.view.inputmethod.a_2(this, 24),
                false
        );
    }

    // Logs the call for SafeDK, then starts the activity unless the intent is null.
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
