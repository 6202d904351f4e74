/*
 * Seeds the game store with the launcher activities whose package the store treats as a game,
 * skipping this app. runInBackground queries the package manager, adds each found game through the
 * store and reports whether any were found. onPostExecute clears should_init_games in the
 * game_assistant preferences whenever a view exists, and sets has_init_games only when games were
 * found. Callers set manager and listener before running the task.
 */
package app.selmemex.task;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.media3.exoplayer.trackselection.o_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import selmemex.data.GameAppStore;
import app.ui.contract.AppLockContext;
import ora.clean.ui.presenter.MainPresenter;
import ora.lib.selmemex.model.GameApp;

import task.BackgroundTask;

public final class InitGamesTask extends BackgroundTask<Void, Void, Boolean> {
    public GameAppStore manager;
    public Listener listener;

    @Override
    public final Boolean runInBackground(Void... voids) {
        ArrayList initGames = new ArrayList<>();
        // The MAIN action with the LAUNCHER category matches activities that appear in the
        // home-screen app list.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = manager.packageManager;
        List<ResolveInfo> resolveInfos;
        try {
            resolveInfos = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            GameAppStore.logger.error("exception happens when queryIntentActivities", e);
            // A failed query leaves initGames empty, so no games are reported.
            resolveInfos = null;
        }
        if (resolveInfos != null) {
            initGames = new ArrayList<>();
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;
                // Skip this app itself and anything that is not a game
                if (manager.context.getPackageName().equalsIgnoreCase(activityInfo.packageName)
                        || !manager.isGame(activityInfo.packageName)) {
                    continue;
                }
                GameApp app = new GameApp(activityInfo.packageName, activityInfo.name);
                // The label is the activity's label as resolved by the PackageManager.
                app.label = activityInfo.loadLabel(packageManager).toString();
                initGames.add(app);
            }
            GameAppStore.logger.info("getInitGames size: " + initGames.size());
        }
        Iterator it = initGames.iterator();
        while (it.hasNext()) {
            // The return value of addGame is ignored, so the result reflects games found rather
            // than rows written.
            manager.addGame((GameApp) it.next());
        }
        return initGames.size() > 0;
    }

    @Override
    public final void onPostExecute(Boolean hasAdded) {
        Listener callback = listener;
        if (callback != null) {
            boolean added = hasAdded;
            // The listener holds the presenter that started this task
            MainPresenter presenter = (MainPresenter) ((o_2) callback).b;
            AppLockContext view = (AppLockContext) presenter.view;
            if (view != null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences preferences = view.getContext().getSharedPreferences("game_assistant", 0);
                SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                if (editor != null) {
                    // Cleared whether or not any games were found.
                    editor.putBoolean("should_init_games", false);
                    editor.apply();
                }
                // has_init_games is set only when at least one game was found and added.
                if (added) {
                    MainPresenter.logger.info("==> Has Init Games");
                    SharedPreferences hasInitPreferences =
                            view.getContext().getSharedPreferences("game_assistant", 0);
                    SharedPreferences.Editor hasInitEditor =
                            hasInitPreferences == null ? null : hasInitPreferences.edit();
                    if (hasInitEditor != null) {
                        hasInitEditor.putBoolean("has_init_games", true);
                        hasInitEditor.apply();
                    }
                }
            }
        }
    }

    /**
     * Has no methods; onPostExecute casts the listener instance to o_2, so any other
     * implementation fails the cast.
     */
    public interface Listener {}
}
