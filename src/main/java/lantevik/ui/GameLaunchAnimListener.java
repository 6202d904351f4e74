/*
 * When the launch animation ends, stops the boost on the owning activity and tries to open that
 * activity's chosen game through an explicit intent. A successful start marks the boost done and
 * records a start time. A failed launch instead queues a DeleteGamesTask for that one game. A
 * finishing activity is left untouched, and a missing game just closes the activity.
 */
package lantevik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import app.selmemex.task.DeleteGamesTask;
import ora.lib.selmemex.model.GameApp;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

import common.TaskRunner;

/**
 * Listener for game launch animation completion
 */
public final class GameLaunchAnimListener extends AnimatorListenerAdapter {

    public final SelmeMexAnimActivity activity;

    public GameLaunchAnimListener(SelmeMexAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // The animation can end after the activity has begun finishing; returning here avoids
        // stopping the boost or launching from an activity that is already closing.
        if (this.activity.isFinishing()) {
            return;
        }

        this.activity.stopBoost();

        if (this.activity.gameApp == null) {
            this.activity.finish();
            return;
        }

        Intent intent = new Intent();
        // Targets the game by package and activity name, so a game or activity that no longer
        // exists makes startActivity throw and lands in the catch.
        intent.setComponent(new ComponentName(this.activity.gameApp.packageName, this.activity.gameApp.activityName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            safedk_Context_startActivity(this.activity, intent);
            this.activity.boostDone = true;
            this.activity.startTime = System.currentTimeMillis();
        } catch (Exception e) {
            // Failed to start game, remove from list
            ArrayList<GameApp> games = new ArrayList<>();
            games.add(this.activity.gameApp);
            // The task is stored in the activity's boostTask field with a no-op listener, and its
            // one-element list holds only the game that failed to open.
            this.activity.boostTask = new DeleteGamesTask(this.activity, games);
            this.activity.boostTask.listener = () -> {
            };
            TaskRunner.execute(this.activity.boostTask, new Void[0]);
            SelmeMexAnimActivity.LOG.d("Failed to open game, e: ", e);
        }
    }

    public static void safedk_Context_startActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when no activity is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
