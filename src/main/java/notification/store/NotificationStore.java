/*
 * Saves one captured notification into the notification_manage table, keyed by notification id. It
 * reads the newest row with that id. If one exists, it overwrites that row's title, description
 * and time; otherwise it inserts a new row with package, id, text and time. A DAO built from the
 * listener service supplies the database helper, and the row id that was found or inserted is
 * returned.
 */
package notification.store;

import android.content.ContentValues;
import android.service.notification.NotificationListenerService;

import database.DatabaseHelper;
import logging.Logger2;
import model.JunkNotification;
import telsara.NotificationInfoCursor;
import telsara.NotificationManageDao;

public final class NotificationStore
{
	public static final Logger2 logger = new Logger2( NotificationStore.class.getSimpleName() );

	/**
	 * Updates the stored entry with the same notification id, or inserts a new one.
	 */
	public static int storeNotification( NotificationListenerService nls , String pkg , int notificationKey , String title , String des , long time )
	{
		logger.debug( "==> storeJunkNotification" );

		DatabaseHelper db = new NotificationManageDao( nls ).dbHelper;

		JunkNotification nf = null;
		// Stays -1 only when the insert fails; a found row or a successful insert replaces it.
		long rowId = -1;

		// Reads at most one row, newest time first, and the cursor is closed before any write
		// begins.
		try
		(
			NotificationInfoCursor notificationItemDao = new NotificationInfoCursor( db.getReadableDatabase().query( "notification_manage" , null , "notification_id=?" , new String[]{ String.valueOf( notificationKey ) } , null , null , "time DESC" , "1" ) )
		)
		{

			if( notificationItemDao.moveToFirst() )
			{
				nf = notificationItemDao.readNotificationInfo();
				rowId = notificationItemDao.getId();
			}
		}

		if( nf != null )
		{
			nf.title = title;
			nf.description = des;
			nf.time = time;

			NotificationManageDao.LOG.debug( "=> updateInfo " + nf.packageName );
			ContentValues values = new ContentValues();
			values.put( "title" , nf.title );
			values.put( "des" , nf.description );
			values.put( "time" , Long.valueOf( nf.time ) );
			// The update matches on notification_id, so every stored row with that id receives the
			// new text and time, not only the row that was read.
			db.getWritableDatabase().update( "notification_manage" , values , "notification_id=?" , new String[]{ String.valueOf( nf.notificationId ) } );
			logger.debug( "update info" );

		} else
		{
			nf = new JunkNotification( pkg );
			nf.notificationId = notificationKey;
			nf.title = title;
			nf.description = des;
			nf.time = time;

			NotificationManageDao.LOG.debug( "=> addInfo " + pkg );
			ContentValues values = new ContentValues();
			values.put( "pkg" , pkg );
			values.put( "notification_id" , Integer.valueOf( nf.notificationId ) );
			values.put( "title" , nf.title );
			values.put( "des" , nf.description );
			values.put( "time" , Long.valueOf( nf.time ) );
			if( nf.haveBitmap == 1 )
			{
				values.put( "have_bmp" , Integer.valueOf( 1 ) );
				values.put( "bmp_w" , Integer.valueOf( nf.bitmapWidth ) );
				values.put( "bmp_h" , Integer.valueOf( nf.bitmapHeight ) );
			}
			// SQLiteDatabase.insert returns -1 when the row cannot be written, and that -1 is what
			// the method then returns.
			rowId = db.getWritableDatabase().insert( "notification_manage" , null , values );
			logger.debug( "insert new info" );
		}

		// The stored row's _id (the found row's, or the inserted one's), which the list's rows carry.
		return (int) rowId;
	}
}
