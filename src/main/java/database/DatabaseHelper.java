/*
 * An SQLiteOpenHelper that keeps a list of Table objects. The subclass's registerTables fills that
 * list during construction, and SQLite's create and upgrade callbacks are passed on to every table
 * in the order it was registered.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite helper: a database is a list of tables, each of which creates its own schema
 * and upgrades it from an older version. Subclasses name their tables in registerTables().
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /** One table's schema: created with a new database, upgraded from an older version. */
    public abstract static class Table {
        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
    }

    private final List<Table> tables = new ArrayList<>();

    public DatabaseHelper(Context context, String name, int version) {
        // Passing the application context keeps the helper from holding an activity; a null
        // factory means SQLite's default cursors.
        super(context.getApplicationContext(), name, null, version);
        // The tables must be known before the database is first opened.
        registerTables();
        // Both calls run from this constructor, before the subclass's own fields are initialised,
        // so overrides must not rely on subclass instance fields.
        registerExtras();
    }

    /** Adds the database's tables through addTable. */
    public abstract void registerTables();

    /** Registers anything the database holds beyond its tables. */
    public abstract void registerExtras();

    public final void addTable(Table table) {
        tables.add(table);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            table.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table receives only the old version and must bring itself up to the current one;
        // for example, opening a version-1 file at version 2 calls onUpgrade(db, 1) on every
        // table.
        for (Table table : tables) {
            table.onUpgrade(db, oldVersion);
        }
    }
}
