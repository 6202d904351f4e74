/*
 * Writes and deletes rows of file_recycle_bin through the DatabaseHelper handed to
 * BookmarkDatabase, getting the writable database on every call.
 */
package recyclebin;

import android.content.ContentValues;
import android.content.Context;

import ora.lib.whatsappcleaner.model.RecycledFile;

import dao.BookmarkDatabase;

import logging.Logger2;

import database.DatabaseHelper;

public final class RecycledFileDao extends BookmarkDatabase{

	private static final Logger2 gDebug = Logger2.forClass(RecycledFileDao.class);

	public RecycledFileDao(final Context context, final DatabaseHelper db){
		super(context,db);
	}

	/**
	 * Maps RecycledFile fields onto the table's columns and returns the new row id, or -1 when
	 * SQLiteDatabase.insert fails, such as on a duplicate source_path or uuid.
	 */
	public long insertRecycledFile(final RecycledFile file){
		final ContentValues values = new ContentValues();
		values.put("source_path",file.originalPath);
		values.put("uuid",file.uuid);
		values.put("deleted_time",file.deletedTime);
		values.put("type",file.type);

		return dbHelper.getWritableDatabase().insert("file_recycle_bin",null,values);
	}

	public boolean deleteRecycledFile(final long id){
		// True only when a row with that _id existed and was removed; the id is passed as a bound
		// argument rather than spliced into the SQL.
		return dbHelper.getWritableDatabase().delete("file_recycle_bin","_id = ?",new String[]{String.valueOf(id)})>0;
	}
}
