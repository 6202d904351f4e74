/*
 * Last step of the first PIN setup for app lock. The apps chosen earlier arrive through
 * DataCenter. savePin runs SaveLockPinTask, which stores the PIN, locks those apps and sets the
 * "inited" flag. Its listener then turns locking on, starts monitoring and opens the security
 * question screen in setup mode. Choosing a pattern instead forwards the same app set to
 * InitLockPatternActivity and closes this screen.
 */
package ora.lib.applock.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.DataCenter;
import app.packageinfo.PackageKey;

import lockcore.AppLockManager;
import lockcore.LockPasswordHelper;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import common.TaskRunner;
import task.BackgroundTask;

public class InitLockPinActivity extends ChooseLockPinActivity {
    public static final int INIT_FLAG = 0;
    public Set<PackageKey> selectedApps;

    public SaveLockPinTask saveTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when nothing was stored under this key. The save task then skips locking
        // apps but still saves the PIN and the "inited" flag.
        selectedApps = (Set) DataCenter.getInstance().get("init_applock_pin://selected_apps");
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared before cancelling, so a result delivered after destroy cannot
        // start another screen or finish this one.
        if (saveTask != null) {
            saveTask.listener = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void savePin(String pin) {
        Set<PackageKey> selectedAppPackageNames = selectedApps;
        SaveLockPinTask task = new SaveLockPinTask();
        // The application context is used because the task may outlive this activity.
        task.context = getApplicationContext();
        task.pin = pin;
        task.selectedApps = selectedAppPackageNames;
        saveTask = task;
        // Attached before execute, so onPreRun already sees the listener.
        saveTask.listener = pinSaveListener;
        TaskRunner.execute(task, new Void[0]);
    }

    @Override
    public final void openPatternSetup() {
        Set<PackageKey> selectedAppPackageNames = selectedApps;
        int initFlag = InitLockPatternActivity.INIT_FLAG;
        Intent intent = new Intent(this, InitLockPatternActivity.class);
        // DataCenter.put takes the value first and the key second. The key differs from the one
        // read in onCreate, so the pattern screen receives the set under its own name.
        DataCenter.getInstance().put(selectedAppPackageNames, "init_applock_pattern://selected_apps");
        safeStartActivity(this, intent);
        // Zero animations make the switch look immediate. finish removes the PIN screen from the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static final class SaveLockPinTask extends BackgroundTask {
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public String pin;
        public Set<PackageKey> selectedApps;

        public PinSaveListener listener;

        @Override
        public final void onPostRun(Object result) {
            PinSaveListener listener = this.listener;
            if (listener != null) {
                listener.onSaveDone();
            }
        }

        @Override
        public final void onPreRun() {
            PinSaveListener listener = this.listener;
            if (listener != null) {
                listener.onSaveStart();
            }
        }

        @Override
        public final Object runInBackground(Object[] params) {
            Context context = this.context;
            // The PIN is saved even when no apps were passed.
            LockPasswordHelper.savePin(context, pin);
            Set<PackageKey> selectedApps = this.selectedApps;
            if (selectedApps != null) {

                int selectedAppCount = selectedApps.size();
                // Only package names reach addLockedApps, and the list is sized to the set up
                // front.
                List<String> selectedPackageNames = new ArrayList<>(selectedAppCount);
                for (PackageKey app : selectedApps) {
                    selectedPackageNames.add(app.packageName);
                }

                AppLockManager.getInstance(context).addLockedApps(selectedPackageNames);
            }

            // Set app lock inited
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            // apply writes the flag asynchronously, so the task can return before the flag reaches
            // disk.
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("inited", true);
                editor.apply();
            }
            return null;
        }

        public interface PinSaveListener {
            void onSaveDone();

            void onSaveStart();
        }
    }

    public final SaveLockPinTask.PinSaveListener pinSaveListener = new SaveLockPinTask.PinSaveListener() {
        @Override
        public void onSaveDone() {
            Activity activity = InitLockPinActivity.this;

            // Runs from onPostRun, after runInBackground has stored the PIN and the app list, so
            // monitoring starts with both in place.
            AppLockManager.getInstance(activity).setLockEnabled(true);
            AppLockManager.getInstance(activity).startMonitor();

            int initFlag = SecurityQuestionActivity.INIT_FLAG;
            Intent intent = new Intent(activity, SecurityQuestionActivity.class);
            // Marks the next screen as part of first setup, which makes its skip link visible.
            intent.putExtra("intent_is_init_app_lock", true);
            safeStartActivity(activity, intent);
            // Finishing here keeps Back from returning to PIN entry.
            finish();
        }

        @Override
        public void onSaveStart() {

        }
    };
}
