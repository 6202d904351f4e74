/*
 * Checks the two stores of the notification cleaner in the app's TelsaRaDatabase.
 * NotificationStore.storeNotification keeps one notification_manage row per notification id and
 * returns its _id; NotificationDataManager.clean empties that table. NotificationDataManager also
 * gives each package an intercept setting. The default depends on whether the package is an
 * installed user app other than this one, and a stored notification_clean_config row overrides it.
 */
package notificationdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.service.notification.NotificationListenerService;

import notification.store.NotificationStore;
import telsara.TelsaRaDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification cleaner keeps one row per intercepted notification and decides per app whether to intercept. */
@RunWith(ProgramRunner.class)
public class NotificationCleanerDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The system binds a listener service of the app; the store only needs it as a context. */
    public static class Listener extends NotificationListenerService {
    }

    @Before
    public void freshDatabase() {
        // Nulling both singletons makes each test open the database and build the manager afresh,
        // instead of reusing an earlier test's.
        TelsaRaDatabase.instance = null;
        NotificationDataManager.instance = null;
    }

    /**
     * Counts every row of table; the try closes the cursor.
     */
    private int rows(String table) {
        try (Cursor cursor = TelsaRaDatabase.getInstance(context).getReadableDatabase()
                .query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void sameNotificationIdUpdatesItsRowAndOthersAreAdded() {
        // setupService creates the service and runs its onCreate, so it can serve as the context
        // for storing.
        NotificationListenerService service = Robolectric.setupService(Listener.class);
        // The stored row's _id, the same when the row is updated.
        assertEquals(1, NotificationStore.storeNotification(service, "com.chat", 7, "1 message", "Hi", 100));
        // With the same id 7, the row is replaced in place and keeps _id 1; its title, text and
        // time become the new ones.
        assertEquals(1, NotificationStore.storeNotification(service, "com.chat", 7, "2 messages", "Hi again", 200));
        // A new id adds a second row.
        NotificationStore.storeNotification(service, "com.shop", 8, "Sale", "Now", 300);

        assertEquals(2, rows("notification_manage"));
        try (Cursor cursor = TelsaRaDatabase.getInstance(context).getReadableDatabase().query("notification_manage",
                new String[]{"title", "des", "time"}, "notification_id=?", new String[]{"7"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("2 messages", cursor.getString(0));
            assertEquals("Hi again", cursor.getString(1));
            assertEquals(200, cursor.getLong(2));
        }

        NotificationDataManager.getInstance(context).clean();
        assertEquals(0, rows("notification_manage"));
    }

    private void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM marks the package as a system app; 0 makes it a user app.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void otherUserAppsAreInterceptedByDefaultAndAStoredChoiceWins() {
        install("com.chat", false);
        install("com.android.settings", true);
        NotificationDataManager manager = NotificationDataManager.getInstance(context);

        // Only an installed user app other than this one defaults to 1. A system app, the app
        // itself and a package that is not installed all default to 0.
        assertEquals(1, manager.getConfig("com.chat").interceptType);
        assertEquals(0, manager.getConfig("com.android.settings").interceptType);
        assertEquals(0, manager.getConfig(context.getPackageName()).interceptType);
        assertEquals(0, manager.getConfig("com.not.installed").interceptType);

        // addConfig stores a row, which is then changed directly in the database. The second
        // addConfig must neither overwrite that row nor add another.
        manager.addConfig("com.chat");
        ContentValues leaveAlone = new ContentValues();
        leaveAlone.put("intercept_type", 0);
        TelsaRaDatabase.getInstance(context).getWritableDatabase()
                .update("notification_clean_config", leaveAlone, "package_name=?", new String[]{"com.chat"});
        manager.addConfig("com.chat");
        // load reads the table again, because the direct update did not pass through the manager.
        manager.load();
        assertEquals(0, manager.getConfig("com.chat").interceptType);
        assertEquals(1, rows("notification_clean_config"));

        // Once the stored row is gone, the user-app default of 1 applies again.
        manager.removeConfig("com.chat");
        assertEquals(1, manager.getConfig("com.chat").interceptType);
    }
}
