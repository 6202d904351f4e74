/*
 * One shared helper for notification_clean.db, version 1, that registers the config and
 * notification tables. getInstance makes it on first use and returns the same object after that.
 */
package telsara;

import android.content.Context;

import database.DatabaseHelper;

public final class TelsaRaDatabase extends DatabaseHelper
{
	private static final String NAME = "notification_clean.db";
	/**
	 * Both table schemas have empty onUpgrade methods, so raising this would not change any table.
	 */
	private static final int VERSION = 1;

	public static TelsaRaDatabase instance;

	@Override
	public final void registerExtras() {
	}

	@Override
	public final void registerTables() {
		addTable(new TelsaRaConfigSchema());
		addTable(new NotificationManageSchema());
	}

	public TelsaRaDatabase(Context context, String name, int version) {
		super(context, name, version);
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static TelsaRaDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (TelsaRaDatabase.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// building a helper.
				if (instance == null) {
					instance = new TelsaRaDatabase(context, NAME, VERSION);
				}
			}
		}
		return instance;
	}

}
