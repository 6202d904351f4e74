/*
 * Database helper that registers the recycle-bin table as its only table and adds no extras.
 */
package photo.recyclebin;

import android.content.Context;

import database.DatabaseHelper;

public final class RecycleBinDatabase extends DatabaseHelper
{
    public static RecycleBinDatabase instance;
    
    public RecycleBinDatabase(final Context context, final String s, final int n) {
        super(context, s, n);
    }
    
    @Override
    public void registerTables() {
        this.addTable(new RecycleBinSchemaCallback());
    }
    
    @Override
    public void registerExtras() {
    }
}
