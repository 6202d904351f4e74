/*
 * A lazily created singleton that owns a SimplifiedAppRepository built on its own
 * AppDatabaseHelper. getInstance uses double-checked locking on the volatile field, so the
 * repository is built at most once.
 */
package database;

import android.annotation.SuppressLint;
import android.content.Context;

import appdata.SimplifiedAppRepository;

import storage.AppDatabaseHelper;

/**
 * Holds the cloud scan's repositories over its own database.
 */
public final class DatabaseManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile DatabaseManager instance;

    public final SimplifiedAppRepository repository;

    public DatabaseManager(Context context) {
        this.repository = new SimplifiedAppRepository(new AppDatabaseHelper(context));
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // It is given the application context, so this long-lived instance holds no
                    // activity.
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
