/*
 * Database helper whose only table is the one RecycleBinSchemaHelper creates; it registers no
 * extras, and the name and version go straight to DatabaseHelper.
 */
package recyclebin;

import android.content.Context;

import database.DatabaseHelper;

public final class RecycleBinDatabase extends DatabaseHelper{

	public static RecycleBinDatabase instance;

	@Override
	public final void registerTables(){
		addTable(new RecycleBinSchemaHelper());
	}

	@Override
	public final void registerExtras(){

	}

	public RecycleBinDatabase(final Context context, final String name, final int version){
		super(context,name,version);
	}
}
