/*
 * Pattern step of first-time app-lock setup, extending ChooseLockPatternActivity. The apps chosen
 * earlier are taken from DataCenter when the screen is created. When a pattern is entered,
 * PatternSaveTask saves it in the background, adds the apps to the locked list and sets the
 * "inited" preference. Its completion callback then enables the lock, starts monitoring and opens
 * SecurityQuestionActivity. goToNextStep instead moves to the PIN setup screen and passes the same
 * apps along under the PIN key. onDestroy detaches and cancels a running task so its callbacks do
 * not reach a destroyed screen.
 */
package ora.lib.applock.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import task.BackgroundTask;

import scan.ScanProgressListener;

import common.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lockcore.AppLockManager;
import lockcore.LockPasswordHelper;

import app.packageinfo.PackageKey;

import app.core.DataCenter;

public class InitLockPatternActivity extends ChooseLockPatternActivity implements ScanProgressListener {
    public Set<PackageKey> selectedApps;
    public PatternSaveTask saveTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value may be absent, leaving selectedApps null; the save task then skips adding
        // locked apps.
        selectedApps = (Set) DataCenter.getInstance().get("init_applock_pattern://selected_apps");
    }

    @Override
    public final void onDestroy() {
        if (saveTask != null) {
            // The listener is cleared before cancelling, so onPostRun, if it still runs, does
            // nothing.
            saveTask.resultListener = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPatternEntered(String pattern) {
        saveTask = new PatternSaveTask(this, pattern, selectedApps);
        saveTask.resultListener = saveTaskListener;
        // Each entered pattern starts a new task and overwrites the saveTask reference.
        TaskRunner.execute(saveTask, new Void[0]);
    }

    @Override
    public final void goToNextStep() {
        Set<PackageKey> apps = selectedApps;
        Intent intent = new Intent(this, InitLockPinActivity.class);
        // DataCenter.put takes the value first and the key second; here the apps are stored under
        // the PIN step's key.
        DataCenter.getInstance().put(apps, "init_applock_pin://selected_apps");
        startActivity(intent);
        // Zero animations make the switch to the PIN screen appear instant.
        overridePendingTransition(0, 0);
        finish();
    }

    public final PatternSaveTask.ResultListener saveTaskListener = new PatternSaveTask.ResultListener() {
        @Override
        public void onSaveStart() {
        }

        @Override
        public void onSaveDone() {
            // The lock is enabled before monitoring starts.
            AppLockManager.getInstance(InitLockPatternActivity.this).setLockEnabled(true);
            AppLockManager.getInstance(InitLockPatternActivity.this).startMonitor();
            Intent intent = new Intent(InitLockPatternActivity.this, SecurityQuestionActivity.class);
            // The extra tells SecurityQuestionActivity that it is part of initial setup.
            intent.putExtra("intent_is_init_app_lock", true);
            startActivity(intent);
            finish();
        }
    };

    public static final class PatternSaveTask extends BackgroundTask {
        /**
         * Holds the application context rather than the activity, so the running task does not
         * keep the screen alive.
         */
        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final String pattern;
        public final Set<PackageKey> selectedApps;
        public InitLockPatternActivity.PatternSaveTask.ResultListener resultListener;

        public PatternSaveTask(ChooseLockPatternActivity activity, String pattern, Set<PackageKey> selectedApps) {
            context = activity.getApplicationContext();
            this.pattern = pattern;
            this.selectedApps = selectedApps;
        }

        @Override
        public final Object runInBackground(Object[] args) {
            // The pattern is saved before the apps are added and the "inited" flag is set.
            LockPasswordHelper.savePattern(context, pattern);
            if (selectedApps != null) {
                // Only package names are passed to AppLockManager; for example, two PackageKeys
                // become a list of two name strings.
                List<String> applist = new ArrayList<>(selectedApps.size());
                for (PackageKey app : selectedApps) {
                    applist.add(app.packageName);
                }
                AppLockManager.getInstance(context).addLockedApps(applist);
            }

            SharedPreferences pref = context.getSharedPreferences("app_lock", 0);
            SharedPreferences.Editor edit = pref == null ? null : pref.edit();
            if (edit != null) {
                // apply() writes asynchronously, so the flag may reach disk after onPostRun runs.
                edit.putBoolean("inited", true);
                edit.apply();
            }
            return null;
        }

        @Override
        public final void onPreRun() {
            // The listener is read into a local once, because onDestroy can set the field to null.
            ResultListener listener = resultListener;
            if (listener != null) {
                listener.onSaveStart();
            }
        }

        @Override
        public final void onPostRun(Object result) {
            ResultListener listener = resultListener;
            if (listener != null) {
                listener.onSaveDone();
            }
        }

        public interface ResultListener {
            void onSaveStart();

            void onSaveDone();
        }
    }
}
