/*
 * Holds one static logger created for this class.
 */
package notification.store;

import logging.Logger2;

public final class NotificationStoreLog
{
	public static final Logger2 logger = Logger2.forClass( NotificationStoreLog.class );
}
