/*
 * Column-name constants for the break_in_alert table, plus BreakInAlertInfo, a mutable row object
 * with one field per column.
 */
package alert;

/**
 * Break-in alerts: one row of table break_in_alert per wrong unlock attempt that was recorded
 * (time, photo taken, lock type 1 pattern / 2 PIN, the wrong code entered, the locked app).
 */
public final class BreakInAlertContract {
    public static final String TABLE = "break_in_alert";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_EVENT_TIME = "event_time";
    public static final String COLUMN_PHOTO_PATH = "photo_path";
    public static final String COLUMN_LOCK_TYPE = "lock_type";
    public static final String COLUMN_LOCK_VALUE = "lock_value";
    public static final String COLUMN_PACKAGE_NAME = "package_name";

    /**
     * Not instantiable; only the constants and the nested class are used.
     */
    private BreakInAlertContract() {
    }

    public static final class BreakInAlertInfo {
        public long id;
        public long eventTime;
        public String photoPath;
        /**
         * Holds 1 or 2, matching the lock_type values listed above.
         */
        public int lockType;
        public String lockValue;
        public String packageName;
    }
}
