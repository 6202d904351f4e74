/*
 * Reacts to package install and removal callbacks to keep the stored game list current. On
 * install, a package judged to be a game has its launcher activities stored as new games, a
 * reminder flag is set in the game_assistant preferences, and a GameListChangedEvent is posted. On
 * removal, the package's rows are deleted. Every callback returns false.
 */
package selmemex.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.database.DatabaseProvider;
import install.AppInstallHelper;

import util.CollectionUtils;

import gameevent.GameListChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ora.lib.selmemex.model.GameApp;

import logging.Logger2;

public final class GameInstallReceiver implements AppInstallHelper.Listener {
    public static final Logger2 logger = Logger2.forClass(GameInstallReceiver.class);

    @Override
    public final boolean onAppInstalling(Context context, String pkgName) {
        return false;
    }

    @Override
    public final boolean onAppInstalled(Context context, String packageName) {
        logger.info("==> onAppInstalled");
        GameAppStore store = GameAppStore.getInstance(context);
        if (store.isGame(packageName)) {
            // only add new installed game if it could be launched
            logger.info("Game is installed: " + packageName);

            // All launcher activities on the device are listed here, then filtered below down to
            // the installed package.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");

            PackageManager manager = store.packageManager;
            List<ResolveInfo> resolveInfos;
            try {
                resolveInfos = manager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                GameAppStore.logger.error("exception happens when queryIntentActivities", e);
                resolveInfos = null;
            }
            ArrayList<GameApp> res;
            if (resolveInfos == null) {
                res = null;
            } else {
                res = new ArrayList<>();
                for (ResolveInfo item : resolveInfos) {
                    ActivityInfo info = item.activityInfo;
                    String pkg = info.packageName;
                    // The app's own package is skipped.
                    if (store.context.getPackageName().equalsIgnoreCase(pkg)) {
                        continue;
                    }
                    // Package names are compared ignoring case, and a game with two launcher
                    // activities gets two rows, each marked new.
                    if (packageName.equalsIgnoreCase(info.packageName)) {
                        // build GameApp
                        GameApp game = new GameApp(info.packageName, info.name);
                        game.isNew = true;
                        res.add(game);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(res)) {
                for (GameApp g : res) {
                    store.addGame(g);
                }
            }

            // remind user
            SharedPreferences sp = context.getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
            // The flag and the event are set whenever the package is a game, even if no launchable
            // activity was found and nothing was stored.
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putBoolean("should_remind_new_games", true);
                editor.apply();
            }

            EventBus.getDefault().post(new GameListChangedEvent());
        }
        return false;
    }

    @Override
    public final boolean onAppRemoved(Context context, String packageName, boolean replacing) {
        // remove game from db
        DatabaseProvider dbHelper = GameAppStore.getInstance(context).dbHelper;
        // Rows are deleted on every removal, including when replacing is true, so an updated
        // game's entries are dropped too.
        dbHelper.dbHelper.getReadableDatabase().delete("game_assistant_app", "package_name=? ", new String[]{packageName});
        return false;
    }
}
