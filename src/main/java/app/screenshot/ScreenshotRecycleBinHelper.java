/*
 * Database helper for the screenshot recycle bin that registers one table, through
 * ScreenshotRecycleBinTableCreator, and no extras.
 */
package app.screenshot;

import android.content.Context;

import database.DatabaseHelper;

public final class ScreenshotRecycleBinHelper extends DatabaseHelper {
    public static volatile ScreenshotRecycleBinHelper instance;

    public ScreenshotRecycleBinHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void registerExtras() {
    }

    @Override
    public void registerTables() {
        // The table's schema and its index come from this creator's onCreate.
        addTable(new ScreenshotRecycleBinTableCreator());
    }
}
