/*
 * Keeps detected games in the game_assistant_app table and answers package questions through the
 * PackageManager. One shared instance, built by getInstance, holds the database helper, the
 * package manager and the context. addGame inserts a row stamped with the current time. getGames
 * reads the rows newest first, building GameApp objects for installed packages and deleting rows
 * whose package is gone. isGame decides from the installed app's metadata.
 */
package selmemex.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.ArrayList;

import app.core.AppInfoUtil;
import app.database.DatabaseProvider;

import ora.lib.selmemex.model.GameApp;

import logging.CrashReporter;
import logging.Logger2;

public final class GameAppStore {
    @SuppressLint("StaticFieldLeak")
    public static volatile GameAppStore instance;
    public static final Logger2 logger = Logger2.forClass(GameAppStore.class);
    public final DatabaseProvider dbHelper;
    public final PackageManager packageManager;
    public final Context context;

    /**
     * The first caller's context is the one kept, and later contexts are ignored once the instance
     * exists.
     */
    public static GameAppStore getInstance(Context context) {
        if (instance == null) {
            synchronized (GameAppStore.class) {
                if (instance == null) {
                    instance = new GameAppStore(context);
                }
            }
        }
        return instance;
    }

    public GameAppStore(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        dbHelper = new DatabaseProvider(context, 0);
    }

    public final boolean addGame(GameApp gameApp) {
        DatabaseProvider dbHelper = this.dbHelper;
        ContentValues values = new ContentValues();
        values.put("package_name", gameApp.packageName);
        values.put("activity_name", gameApp.activityName);
        values.put("timestamp", System.currentTimeMillis());
        // The boolean is stored as 1 or 0, and getGames treats only 1 as new.
        values.put("is_new", gameApp.isNew ? 1 : 0);
        // SQLite insert returns -1 on error, so any other row id counts as success.
        boolean result = dbHelper.dbHelper.getWritableDatabase().insert("game_assistant_app", null, values) != -1L;
        logger.info("==> addBoostGame " + result);
        return result;
    }

    public final boolean isGame(String packageName) {
        logger.info("check if pkg is game: " + packageName);
        try {
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            // The category field exists from Android O on, and when it is not CATEGORY_GAME the
            // check falls through to the flag test.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (app.category == ApplicationInfo.CATEGORY_GAME) {
                    return true;
                }
            }

            if ((app.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME) {
                logger.info(packageName + " is a game");
                return true;
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
        logger.info(packageName + " is not a game");
        return false;
    }

    public final Drawable getIcon(String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final ArrayList<GameApp> getGames() {
        ArrayList<GameApp> result;
        DatabaseProvider dbHelper = this.dbHelper;
        result = new ArrayList<>();
        Cursor cursor = dbHelper.dbHelper.getReadableDatabase().query("game_assistant_app", null, null, null, null, null, "timestamp DESC");

        // Column indexes are looked up once, before the loop, and reused for every row.
        int packageNameIndex = cursor.getColumnIndex("package_name");
        int activityNameIndex = cursor.getColumnIndex("activity_name");
        int isNewIndex = cursor.getColumnIndex("is_new");
        try {
            if (cursor.moveToFirst()) {
                do {
                    String pkgName = cursor.getString(packageNameIndex);
                    try {
                        if (AppInfoUtil.isAppInstalled(context, pkgName)) {
                            GameApp game = new GameApp(cursor.getString(packageNameIndex), cursor.getString(activityNameIndex));
                            int isNew = cursor.getInt(isNewIndex);
                            game.isNew = (isNew == 1);
                            result.add(game);
                        } else {
                            // remove the entry of an app that is no longer installed
                            DatabaseProvider db = dbHelper;
                            // The row is dropped from the table as well as from the result, so
                            // later loads no longer see it.
                            db.dbHelper.getReadableDatabase().delete("game_assistant_app", "package_name=? ", new String[]{pkgName});
                        }
                    } catch (Exception e) {
                        // A failure on one row is reported and skipped, so the remaining rows
                        // still load.
                        CrashReporter.getInstance().report(e);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if moving through the rows throws.
            cursor.close();
        }
        logger.info("load " + result.size() + " games");
        return result;
    }
}
