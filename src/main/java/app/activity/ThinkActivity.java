/*
 * Base activity. It registers itself with ActivityTracker between onCreate and onDestroy, wraps
 * its base context through LocaleUtils, and owns a DialogHostDelegate for dialogs. Runnables
 * passed to runWhenReady while the activity is paused are queued and posted on resume. Running
 * ThinkAsyncTasks are carried across configuration recreation through the non-configuration
 * instance: they are packed into a RetainedState on the way out and read back in
 * onRestoreInstanceState.
 */
package app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.w_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.LocaleUtils;
import logging.Logger2;
import app.task.ThinkAsyncTask;

public abstract class ThinkActivity extends AppCompatActivity {
    public static final Logger2 logger = new Logger2("ThinkActivity");

    /**
     * Keyed by task name; the same map object is handed to the next instance through
     * RetainedState.
     */
    public HashMap<String, ThinkAsyncTask<?, ?, ?>> retainedTasks = new HashMap<>();

    /**
     * Set in onPause and cleared in onResume after super.onResume; runWhenReady uses it to decide
     * whether to run now or queue.
     */
    public boolean isPaused = false;
    /**
     * When true, onResume recreates the activity instead of posting pending shows.
     */
    public boolean pendingRecreate = false;
    public final ArrayList pendingShows = new ArrayList();
    /**
     * Field initializers run in the constructor, so the delegate observes this activity's
     * lifecycle before onCreate and catches the first ON_START.
     */
    public final DialogHostDelegate dialogHost = new DialogHostDelegate(getSupportFragmentManager(), this, this);

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            // Keep only ui mode and orientation from the override
            int uiMode = configuration.uiMode;
            int orientation = configuration.orientation;
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
            configuration.orientation = orientation;
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleUtils.wrapContext(context));
    }

    @Override
    @Deprecated
    public final Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityTracker.getInstance().activities.add(this);
        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onDestroy() {
        ActivityTracker.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle bundle) {
        // Returns the RetainedState the previous instance gave from
        // onRetainCustomNonConfigurationInstance, or null when there was none.
        RetainedState retainedState = (RetainedState) getLastCustomNonConfigurationInstance();
        if (retainedState != null) {
            retainedTasks = retainedState.tasks;
            // Tasks that are no longer RUNNING are dropped before the map is used.
            cleanFinishedTasks();
            for (String key : retainedTasks.keySet()) {
                if ((ThinkAsyncTask<?, ?, ?>) retainedTasks.get(key) != null) {
                    new WeakReference<>(this);
                }
            }
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        if (pendingRecreate) {
            // Returning here leaves pendingShows untouched for this resume.
            recreate();
            return;
        }
        ArrayList shows = pendingShows;
        if (shows != null) {
            for (PendingShow pendingShow : (ArrayList<PendingShow>) shows) {
                // Each entry gets its own posted message, so the entries run after onResume
                // returns, in list order.
                new Handler().post(new w_2(17, this, pendingShow));
            }
        }
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // A null map means nothing is retained, so the next instance starts with its own empty
        // map.
        if (retainedTasks == null) {
            return null;
        }
        // Only tasks still RUNNING are handed to the next instance.
        cleanFinishedTasks();
        RetainedState retainedState = new RetainedState();
        retainedState.tasks = retainedTasks;
        return retainedState;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs the step now while the activity is in front; while it is paused, the step waits in
     * pendingShows and runs once the activity resumes.
     */
    public final void runWhenReady(Runnable runnable) {
        if (!isPaused) {
            runnable.run();
            return;
        }
        PendingShow pendingShow = new PendingShow();
        pendingShow.runnable = runnable;
        pendingShows.add(pendingShow);
    }

    public final void dismissDialog(String tag) {
        dialogHost.dismissDialogFragmentSafely(tag);
    }

    // Removes retained tasks that are no longer running
    public final void cleanFinishedTasks() {
        if (retainedTasks == null) {
            return;
        }
        // Keys are collected first and removed afterward, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        ArrayList list = new ArrayList<>();
        for (String key : retainedTasks.keySet()) {
            AsyncTask task = (ThinkAsyncTask<?, ?, ?>) retainedTasks.get(key);
            // PENDING and FINISHED tasks are both removed; entries with a null value are kept.
            if (task != null && task.getStatus() != AsyncTask.Status.RUNNING) {
                list.add(key);
            }
        }
        for (String key : (ArrayList<String>) list) {
            retainedTasks.remove(key);
        }
    }

    @Override
    public final void setRequestedOrientation(int orientation) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API levels 26 and 27 swallow the IllegalStateException; on every other level it
        // propagates to the caller.
        if (sdkInt != 26 && sdkInt != 27) {
            super.setRequestedOrientation(orientation);
        } else {
            // Android 8.0/8.1 may refuse a fixed orientation for non opaque activities
            try {
                super.setRequestedOrientation(orientation);
            } catch (IllegalStateException e) {
                logger.warn("Can not set orientation for non opaque activity in Android 8", e);
            }
        }
    }

    /**
     * Wraps one runnable queued by runWhenReady while the activity is paused.
     */
    public static final class PendingShow {
        public Runnable runnable;
    }

    /**
     * Carries the task map from one activity instance to the next across a configuration change.
     */
    public static final class RetainedState {
        public HashMap<String, ThinkAsyncTask<?, ?, ?>> tasks;
    }
}
