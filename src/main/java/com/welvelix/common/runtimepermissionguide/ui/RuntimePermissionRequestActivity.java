/*
 * Screen whose whole life is one permission request. onCreate reads the permissions and asks the
 * system only for those not yet granted. onRequestPermissionsResult then sorts every permission
 * into granted and denied, and either reports at once or shows a suggestion dialog whose buttons
 * and cancel report later. sendResult, guarded by resultSent, broadcasts and finishes only once.
 * The lists of a pending dialog survive recreation through onSaveInstanceState.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import clean.master.antivirus.battery.ora.R;
import logging.Logger2;

/**
 * Asks for the runtime permissions RuntimePermissionHelper passes ("key_permission_groups") and
 * reports the outcome by a local broadcast "<package>.RUNTIME_PERMISSION_RESULT"
 * (permission_request_result = all granted, granted_runtime_permission, denied_runtime_permission).
 * A permission refused for good ("don't ask again") gets, with show_suggestion_dialog, a dialog
 * that leads to the app's settings page.
 */
public class RuntimePermissionRequestActivity extends AppCompatActivity {
    public static final Logger2 LOG = new Logger2("RuntimePermissionRequestActivity");
    /**
     * The only code this screen asks with; onRequestPermissionsResult ignores any other.
     */
    private static final int REQUEST_CODE = 1;

    private String[] permissions;
    /**
     * Set by the first sendResult, so later calls neither broadcast again nor finish again.
     */
    private boolean resultSent = false;
    /**
     * Non-null suggestDenied marks a suggestion dialog as pending, which onSaveInstanceState
     * relies on.
     */
    private ArrayList<String> suggestGranted;
    private ArrayList<String> suggestDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int backgroundColor = intent.getIntExtra("background_color", 0);
        // A background_color of 0 is the default when the extra is absent, so "no colour" and
        // transparent_mode both give a fully transparent window.
        if (intent.getBooleanExtra("transparent_mode", false) || backgroundColor == 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        permissions = intent.getStringArrayExtra("key_permission_groups");
        // With nothing to ask, the broadcast carries two empty lists, and
        // permission_request_result is true because the denied list is empty.
        if (permissions == null || permissions.length == 0) {
            sendResult(new ArrayList<>(), new ArrayList<>());
            return;
        }
        // A request is made only on a fresh start; after recreation, only a suggestion dialog that
        // was pending is rebuilt.
        if (savedInstanceState == null) {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // When everything is already granted, no system prompt appears and all permissions are
            // reported as granted.
            if (missing.isEmpty()) {
                sendResult(toList(permissions), new ArrayList<>());
            } else {
                // Only the missing ones are asked for: for [A, B] with A already granted, the
                // prompt covers [B].
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
            }
        } else {
            ArrayList<String> savedGranted = savedInstanceState.getStringArrayList("suggest_granted");
            ArrayList<String> savedDenied = savedInstanceState.getStringArrayList("suggest_denied");
            // Both lists are present only when onSaveInstanceState stored them for a pending
            // dialog.
            if (savedGranted != null && savedDenied != null) {
                showSuggestionDialog(savedGranted, savedDenied);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a dialog is pending and nothing has been reported yet; after sendResult
        // the screen is finishing anyway.
        if (suggestDenied != null && !resultSent) {
            outState.putStringArrayList("suggest_granted", suggestGranted);
            outState.putStringArrayList("suggest_denied", suggestDenied);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        boolean deniedForGood = false;
        // This loops over all of this screen's permissions, not just the requested array, and
        // re-checks each one, so those granted before the prompt are also reported as granted. For
        // example, [A, B] with A granted earlier and B refused gives granted [A] and denied [B].
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a refusal, a false rationale means the system will not show the prompt
                // again, so one such permission is enough to set deniedForGood.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    deniedForGood = true;
                }
            }
        }
        // The dialog appears only when something was denied, at least one permission is denied for
        // good, and the caller asked for it; every other case reports at once.
        if (!denied.isEmpty() && deniedForGood && getIntent().getBooleanExtra("show_suggestion_dialog", false)) {
            showSuggestionDialog(granted, denied);
        } else {
            sendResult(granted, denied);
        }
    }

    private void showSuggestionDialog(ArrayList<String> granted, ArrayList<String> denied) {
        // Kept in fields so onSaveInstanceState can store them while the dialog is up.
        suggestGranted = granted;
        suggestDenied = denied;
        Intent intent = getIntent();
        String title = intent.getStringExtra("suggest_dialog_title");
        String message = intent.getStringExtra("suggest_dialog_message");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null or empty extra falls back to the app's default title and message.
        builder.setTitle(TextUtils.isEmpty(title) ? getString(R.string.dialog_title_permission_denied) : title);
        builder.setMessage(TextUtils.isEmpty(message) ? getString(R.string.dialog_msg_permission_denied) : message);
        builder.setPositiveButton(R.string.settings, (dialog, which) -> {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            // When no settings page can handle the intent, the failure is logged and the result is
            // still sent.
            try {
                startActivity(settings);
            } catch (ActivityNotFoundException e) {
                LOG.error("No app details settings page", e);
            }
            // Reports as soon as settings is opened, so the lists show the state from before any
            // change made there.
            sendResult(granted, denied);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> sendResult(granted, denied));
        // Back or a touch outside also reports, so the screen never stays open without sending a
        // result.
        builder.setOnCancelListener(dialog -> sendResult(granted, denied));
        builder.show();
    }

    private void sendResult(ArrayList<String> granted, ArrayList<String> denied) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        Intent result = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        // True only when the denied list is empty.
        result.putExtra("permission_request_result", denied.isEmpty());
        result.putStringArrayListExtra("granted_runtime_permission", granted);
        result.putStringArrayListExtra("denied_runtime_permission", denied);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        // The screen finishes right after the broadcast; the zero animations keep the transparent
        // screen from flashing on exit.
        finish();
        overridePendingTransition(0, 0);
    }

    private static ArrayList<String> toList(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}
