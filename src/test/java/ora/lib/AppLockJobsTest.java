/*
 * Drives the app lock end to end under Robolectric, starting each test from a newly built
 * MainActivity and its "app_lock" route. Most tests first lock a fake launchable app, Chat, behind
 * PIN 1234 through the UI. They then add foreground events to the shadow UsageStatsManager, so the
 * lock monitor service opens its locking screen as it would on a device. setUp clears static
 * singletons and marks the agreement as accepted before MainActivity is built. stopMonitor shuts
 * the monitor's polling executor down afterward. Helpers find views by their text, including text
 * in popup windows, and tap switches and PIN keys; the tests then check the screens reached,
 * shared preferences, the break_in_alert table, toasts and the fingerprint shadow.
 */
package ora.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

import app.foreground.LockMonitor;
import app.foreground.UsageAccessController;
import app.ui.widget.DialCellView;
import app.ui.widget.MenuCheckTitleBar;
import applock.AppLockHelper;
import applock.monitor.AppLockMonitor;
import clean.master.antivirus.battery.ora.R;
import lockcore.AppLockManager;
import lockcore.BreakInAlertManager;
import lockcore.LockManagerProvider;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.ui.thinklist.ToggleListItemView;
import com.welvelix.common.ui.view.TitleBar;

/** App lock's lock screen, break-in alerts and password reset, from the main screen's app_lock route. */
@RunWith(ProgramRunner.class)
public class AppLockJobsTest {
    /**
     * JUnit builds a new test object for each test, so this field holds that test's new
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Built by runStartedServices on the first monitor intent and reused after that, so later
     * start commands reach the same service object.
     */
    private ServiceController<AppLockMonitorService> monitor;

    /**
     * Must run before MainActivity is built, because the singletons and the agreement flag have to
     * be in place when the app starts.
     */
    @Before
    public void setUp() {
        // Robolectric keeps static fields from test to test, while each test has a new application.
        AppLockManager.instance = null;
        // Two different AppLockManager classes are cleared here: the imported lockcore one above
        // and app.lock's, named in full.
        app.lock.AppLockManager.sInstance = null;
        AppLockHelper.instance = null;
        LockManagerProvider.instance = null;
        BreakInAlertManager.instance = null;
        LockingScreenController.instance = null;
        AppLockMonitor.instance = null;
        LockMonitor.instance = null;
        UsageAccessController.instance = null;
        applock.monitor.PackageWhitelist.instance = null;
        // Any other singleton these flows touch has to be cleared here too, or its state carries
        // over into the next test.
        database.DatabaseManager.instance = null;
        // commit stores the flag synchronously, so it is written before MainActivity is created on
        // the next line.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        // Robolectric's setup() takes the activity through create, start and resume, so the main
        // screen is in front when the tests use it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
    }

    /**
     * Runs after each test; tests that never start the monitor leave instance or executor null,
     * hence both checks.
     */
    @After
    public void stopMonitor() {
        // The monitor polls on its own thread: it stops with the test.
        if (LockMonitor.instance != null && LockMonitor.instance.executor != null) {
            // shutdownNow interrupts the polling task, so it cannot act on the next test's
            // application.
            LockMonitor.instance.executor.shutdownNow();
        }
    }

    /** The view showing text in any window of screen (popups included). */
    private static View findShown(Activity screen, String text) {
        // The shadow window manager keeps the root view of every window added through it, so popup
        // menus are searched as well as the activity.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(WindowManager.class));
        // Each root is searched with findText, and reduce keeps the last match in getViews order.
        // A popup's item therefore wins over the same text further down the list. The result is
        // null when no window shows the text.
        return windows.getViews().stream().map(v -> ProgramStart.findText(v, text)).filter(v -> v != null).reduce((a, b) -> b).orElse(null);
    }

    /** Taps the switch of the settings row labelled {@code label}. */
    private static void toggle(View root, String label) {
        // findText returns the label's own view, which is not the row that holds the switch.
        View row = ProgramStart.findText(root, label);
        // Precondition: the label must sit inside a ToggleListItemView, or the climb runs past the
        // top of the view tree.
        while (!(row instanceof ToggleListItemView)) {
            row = (View) row.getParent();
        }
        ((ToggleListItemView) row).toggleButton.performClick();
        ProgramStart.idle();
    }

    /**
     * Taps the nearest clickable view, starting at view itself; labels found by text are often
     * plain TextViews inside a clickable row.
     */
    private static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Enters digits on the PIN pad of screen, then its confirm key. */
    static void dial(Activity screen, String digits) {
        ViewGroup dialpad = screen.findViewById(R.id.dialpad);
        // A trailing '!' stands for the confirm key, so every entry ends confirmed. For example,
        // "12" becomes '1', '2', '!', which taps code 1, code 2, then KEY_CONFIRM.
        for (char digit : (digits + "!").toCharArray()) {
            // Keys are matched by code, not by position, so this also works when a random keyboard
            // has shuffled the pad.
            for (int i = 0; i < dialpad.getChildCount(); i++) {
                DialCellView key = (DialCellView) dialpad.getChildAt(i);
                // digit - '0' turns a digit character into its value; for example, '7' - '0' = 7.
                if (key.getCode() == (digit == '!' ? ChooseLockPinActivity.KEY_CONFIRM : digit - '0')) {
                    key.performClick();
                }
            }
        }
    }

    /** App lock set up from its Home route: PIN 1234, security answer "Rex", the app Chat locked. */
    private void setUpLockOnChat() throws Exception {
        // Chat has to be installed before the route opens, so that it appears in the list of apps
        // that can be locked.
        ProgramStart.installLaunchableApp("com.example.chat", "Chat");

        Activity screen = ProgramStart.route(main, "app_lock");
        // Selects Chat on the first-run screen, then Enable starts choosing a lock.
        click(ProgramStart.findText(screen.getWindow().getDecorView(), "Chat"));
        screen.findViewById(R.id.btn_enable).performClick();
        screen = ProgramStart.resume(screen);
        ProgramStart.findText(screen.getWindow().getDecorView(), "Use PIN").performClick();
        screen = ProgramStart.resume(screen);
        // The first entry chooses the PIN and the second confirms it.
        dial(screen, "1234");
        dial(screen, "1234");
        // screen is reassigned below, so the lambda needs this effectively final copy.
        Activity pin = screen;
        // Waiting until the PIN screen finishes makes the next resume reach the screen after it,
        // the security question, rather than the PIN screen.
        ProgramStart.idleUntil(pin::isFinishing);
        screen = ProgramStart.resume(screen);
        ((EditText) screen.findViewById(R.id.et_answer)).setText("Rex");
        screen.findViewById(R.id.btn_save).performClick();
        // Saving the answer is the last step; the flow has to end on the lock's main screen.
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);
    }

    /** Runs the services the app started (the lock monitor), as the system would. */
    private void runStartedServices() {
        // Takes every queued start intent from the shadow application; intents for other services
        // are taken from the queue and left unhandled.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (AppLockMonitorService.class.getName().equals(intent.getComponent().getClassName())) {
                // The service is created only once; later intents go to the same instance through
                // startCommand.
                if (monitor == null) {
                    monitor = Robolectric.buildService(AppLockMonitorService.class, intent).create();
                }
                // Start flags 0 and start id 1, as the system would pass for a normal start.
                monitor.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /** Chat comes to the front: the lock monitor shows its locking screen. */
    private Activity openChat() throws Exception {
        // The monitor has to be running before the foreground event is added, or nothing would
        // watch for it.
        runStartedServices();
        // Empties the queue of started activities, so the peek below can only see an activity
        // started after the event.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started so far are open already
        }
        // Adds a foreground event stamped with the current time for Chat, which the monitor's
        // polling can read.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addEvent("com.example.chat",
                System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The monitor works on its own thread, so the test waits until a start is queued.
        ProgramStart.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity screen = ProgramStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only the locking screen counts; any other screen fails with its name in the message.
        assertTrue("reached " + screen, screen instanceof AppLockingActivity);
        return screen;
    }

    @Test
    public void breakInAlertPhotographsTheIntruder() throws Exception {
        setUpLockOnChat();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // One front-facing camera at index 0, the camera feature and a granted CAMERA permission
        // let break-in alerts turn on without a permission request.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Break-in alerts are switched on from the lock's Advanced tab; the empty list opens.
        Activity screen = ProgramStart.route(main, "app_lock");
        // The lock already has a PIN, so the route asks for it before the lock's main screen
        // opens.
        dial(screen, "1234");
        ProgramStart.idle();
        screen = ProgramStart.resume(screen);
        click(ProgramStart.findText(screen.getWindow().getDecorView(), "Advanced"));
        ProgramStart.idle();
        click(ProgramStart.findText(screen.getWindow().getDecorView(), "Break-in alerts"));
        screen = ProgramStart.resume(screen);
        // With the camera permission already granted, Enable leads straight to the list of alerts.
        screen.findViewById(R.id.btn_enable).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof BreakInAlertListActivity);

        Activity lock = openChat();
        // A wrong PIN is what triggers the photo.
        dial(lock, "9999");
        // BitmapSaveThread writes the photo and records the alert row on its own thread.
        ProgramStart.idleUntil(() -> DatabaseUtils.queryNumEntries(BreakInAlertManager.getInstance(context).database
                .getReadableDatabase(), "break_in_alert", "photo_path IS NOT NULL", null) > 0);

        // The list is opened anew after the photo is saved, so it loads the stored alert.
        Activity list = ProgramStart.follow(new Intent(context, BreakInAlertListActivity.class));
        ProgramStart.idleUntil(() -> ((ViewGroup) list.findViewById(R.id.trv_break_in_alerts)).getChildCount() > 0);
        ViewGroup rows = list.findViewById(R.id.trv_break_in_alerts);
        // Exactly one wrong entry was made, so exactly one alert row is expected.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Activity detail = ProgramStart.resume(list);
        assertTrue("reached " + detail, detail instanceof BreakInAlertDetailActivity);
        // The detail screen gets the photo's path through its intent. A file with length above
        // zero shows the photo was actually written.
        String photo = detail.getIntent().getStringExtra("photo_path");
        assertNotNull(photo);
        assertTrue(photo, new File(photo).length() > 0);
        // The list's Edit title button turns on selection mode (its edit bar shows).
        ((TitleBar) list.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).mTitleButtonInfos.get(0).clickListener.onClick();
        // Title button index 0 is Edit; the edit bar showing is taken as selection mode being on.
        assertEquals(View.VISIBLE, ((BreakInAlertListActivity) list).editTitleBar.getVisibility());
        // The alert selected, its delete icon asks, and Delete removes it.
        rows.getChildAt(0).performClick();
        // The row tapped above is now selected, so Delete acts on it.
        list.findViewById(R.id.iv_delete).performClick();
        ProgramStart.idle();
        click(ProgramStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        ProgramStart.idleUntil(() -> rows.getChildCount() == 0);
        // The row is gone from the table too, not only from the view.
        assertEquals(0, DatabaseUtils.queryNumEntries(BreakInAlertManager.getInstance(context).database
                .getReadableDatabase(), "break_in_alert"));
        // The list's Settings title button opens the settings, whose switch turns break-in alerts off.
        ((TitleBar) list.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).mTitleButtonInfos.get(1).clickListener.onClick();
        // Title button index 1 is Settings.
        Activity settings = ProgramStart.resume(list);
        toggle(settings.findViewById(R.id.tl_main), "Break-in alerts");
        // The default here is true, so the check passes only if false was actually stored.
        assertFalse(context.getSharedPreferences("app_lock", 0).getBoolean("break_in_alert_enabled", true));
    }

    @Test
    public void breakInAlertPermissionRefusedForGoodEndsAfterTurn() throws Exception {
        // Break-in alerts' Enable without the camera permission asks for it; the user refuses for good.
        Activity guide = ProgramStart.follow(new Intent(context, BreakInAlertPermissionGuideActivity.class));
        // Enable on the guide screen starts the permission request activity, taken here from the
        // guide's queue of started activities.
        guide.findViewById(R.id.btn_enable).performClick();
        Intent request = shadowOf(guide).getNextStartedActivity();
        ActivityController<RuntimePermissionRequestActivity> asking =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request).setup();
        // Request code 1 with CAMERA denied is delivered straight to the request screen as the
        // system's answer.
        asking.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The settings dialog is expected to be showing after this idle.
        ProgramStart.idle();

        // The screen turns while the dialog pointing to the settings shows; its Cancel ends the request.
        Bundle state = new Bundle();
        // Saving the state and then destroying the screen, followed by a rebuild from the same
        // intent and state below, stands in for a screen rotation.
        asking.saveInstanceState(state).pause().stop().destroy();
        RuntimePermissionRequestActivity turned = Robolectric.buildActivity(RuntimePermissionRequestActivity.class,
                request).setup(state).get();
        ProgramStart.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel on the dialog restored after the rotation must still end the request.
        ProgramStart.idle();
        // The rebuilt activity, not the destroyed one, has to finish.
        assertTrue(turned.isFinishing());
    }

    /** The lock screen of Chat (PIN lock), with its ⋮ menu open. */
    private Activity openLockMenu() throws Exception {
        setUpLockOnChat();
        Activity lock = openChat();
        // iv_more is the ⋮ button; the menu opens as a popup window, which is why findShown is
        // used afterward.
        lock.findViewById(R.id.iv_more).performClick();
        ProgramStart.idle();
        return lock;
    }

    @Test
    public void lockScreenMenuOffersForgotPasswordSettingsAndDoNotLock() throws Exception {
        Activity lock = openLockMenu();
        for (String item : List.of("Forgot password", "Settings", "Do not lock this app")) {
            View shown = findShown(lock, item);
            // isShown also requires every ancestor to be visible, so a hidden menu fails even when
            // its views exist.
            assertTrue(item, shown != null && shown.isShown());
        }
        findShown(lock, "Forgot password").performClick();
        // Forgot password leaves the lock screen for the password reset screen.
        Activity screen = ProgramStart.resume(lock);
        assertTrue("reached " + screen, screen instanceof AppLockResetPasswordActivity);
    }

    @Test
    public void lockScreenMenuRandomKeyboardIsStoredAndTickedOnTheNextLockScreen() throws Exception {
        Activity lock = openLockMenu();
        click(findShown(lock, "Random keyboard"));
        ProgramStart.idle();
        // The default is false, so only a stored true passes.
        assertTrue(context.getSharedPreferences("app_lock", 0).getBoolean("random_password_keyboard_enabled", false));

        // Chat unlocked, left and opened again: the next lock screen's item is ticked, and a tap puts the pad in order.
        dial(lock, "1234");
        ProgramStart.idle();
        // A foreground event for another app, Home, makes Chat count as newly opened the next
        // time.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addEvent("com.example.home", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The test waits until the monitor has actually seen Home, or the next Chat event could be
        // taken as Chat still being in front.
        ProgramStart.idleUntil(() -> "com.example.home".equals(LockMonitor.instance.lastPackageName));
        lock = openChat();
        lock.findViewById(R.id.iv_more).performClick();
        ProgramStart.idle();
        MenuCheckTitleBar item = ((AppLockingActivity) lock).lockingView.randomKeyboardItem;
        // The new lock screen reads the stored setting, so the item starts ticked.
        assertTrue(item.checkBox.isChecked());
        click(item);
        ProgramStart.idle();
        // The default is true, so only a stored false passes.
        assertFalse(context.getSharedPreferences("app_lock", 0).getBoolean("random_password_keyboard_enabled", true));
        ViewGroup dialpad = lock.findViewById(R.id.dialpad);
        // In order means children 0 to 8 carry codes 1 to 9 and child 10 carries 0; child 9 is not
        // checked.
        for (int i = 0; i < 9; i++) {
            assertEquals(i + 1, ((DialCellView) dialpad.getChildAt(i)).getCode());
        }
        assertEquals(0, ((DialCellView) dialpad.getChildAt(10)).getCode());
    }

    @Test
    public void resetPasswordAsksTheSecurityAnswerThenANewPin() throws Exception {
        setUpLockOnChat();
        Activity screen = ProgramStart.route(main, "app_lock");
        // With a lock set, the route first shows the PIN check screen.
        assertTrue("reached " + screen, screen instanceof ConfirmLockPinActivity);
        // ib_right_button opens that screen's menu, which holds Forgot password.
        screen.findViewById(R.id.ib_right_button).performClick();
        ProgramStart.idle();
        findShown(screen, "Forgot password").performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockResetPasswordActivity);
        EditText answer = screen.findViewById(R.id.et_answer);
        answer.setText("Max");
        screen.findViewById(R.id.btn_confirm).performClick();
        // A wrong answer, "Max" against the stored "Rex", keeps the reset screen in front.
        assertEquals(screen, ProgramStart.resume(screen));
        answer.setText("Rex");
        screen.findViewById(R.id.btn_confirm).performClick();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof ChooseLockPinActivity);
        // The new PIN is entered twice, first to choose it and then to confirm it.
        dial(screen, "5678");
        dial(screen, "5678");
        ProgramStart.idle();

        // The new PIN opens the lock.
        screen = ProgramStart.route(main, "app_lock");
        // Only the new PIN is tried; the test does not check that 1234 stops working.
        dial(screen, "5678");
        ProgramStart.idle();
        screen = ProgramStart.resume(screen);
        assertTrue("reached " + screen, screen instanceof AppLockMainActivity);
    }

    /** App lock opened from its Home route with PIN 1234, then its settings. */
    private Activity openSettings() {
        Activity screen = ProgramStart.route(main, "app_lock");
        dial(screen, "1234");
        ProgramStart.idle();
        screen = ProgramStart.resume(screen);
        ((TitleBar) screen.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).mTitleButtonInfos.get(0).clickListener.onClick();
        return ProgramStart.resume(screen);
    }

    @Test
    public void settingsChangePasswordOffersThePatternAndPinLocks() throws Exception {
        setUpLockOnChat();
        FragmentActivity screen = (FragmentActivity) openSettings();
        click(ProgramStart.findText(screen.getWindow().getDecorView(), "Change password"));
        ProgramStart.idle();
        DialogFragment types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChooseLockTypeDialog");
        types.getDialog().findViewById(R.id.v_pattern).performClick();
        Activity next = ProgramStart.resume(screen);
        // Both the screen's type and the to_reset flag are checked. The flag defaults to false, so
        // it must have been set to true.
        assertTrue("reached " + next, next instanceof ChooseLockPatternActivity && next.getIntent().getBooleanExtra("to_reset", false));
        click(ProgramStart.findText(screen.getWindow().getDecorView(), "Change password"));
        ProgramStart.idle();
        types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChooseLockTypeDialog");
        // The same dialog is looked up again by its tag, this time for the PIN choice.
        types.getDialog().findViewById(R.id.v_pin).performClick();
        next = ProgramStart.resume(screen);
        assertTrue("reached " + next, next instanceof ChooseLockPinActivity && next.getIntent().getBooleanExtra("to_reset", false));
    }

    @Test
    public void settingsSecurityQuestionOffersNoSkip() throws Exception {
        setUpLockOnChat();
        Activity settings = openSettings();
        click(ProgramStart.findText(settings.getWindow().getDecorView(), "Security question"));
        Activity screen = ProgramStart.resume(settings);
        assertTrue("reached " + screen, screen instanceof SecurityQuestionActivity);
        // The skip link must not show when the question is changed from settings.
        assertFalse(screen.findViewById(R.id.tv_skip).isShown());
    }

    @Test
    public void delayLockHintsThatAnUnlockedAppLocksAgainAfterTheDeviceLocks() throws Exception {
        setUpLockOnChat();
        // Delay lock is switched on from the lock's settings.
        Activity screen = openSettings();
        // Delay lock is turned on before Chat is opened, so the monitor already sees it on.
        toggle(screen.getWindow().getDecorView(), "Delay lock");

        // Chat is unlocked, left for another app, then opened again: no lock screen, the hint instead.
        dial(openChat(), "1234");
        // Chat is now unlocked; the next two events take the user to Home and back.
        ProgramStart.idle();
        UsageStatsManager usage = context.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent("com.example.home", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The test waits until the monitor has seen Home before Chat comes back, so the return
        // counts as a new opening.
        ProgramStart.idleUntil(() -> "com.example.home".equals(LockMonitor.instance.lastPackageName));
        // The toast count is read before Chat's event, so only a toast shown after it counts.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(usage).addEvent("com.example.chat", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        ProgramStart.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(context.getString(R.string.toast_lock_apps_after_device_locked), ShadowToast.getTextOfLatestToast());
        // No locking screen was queued; the hint toast replaces it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void fingerprintRecognitionStopsWhenTheLockScreenIsUnlockedWithThePin() throws Exception {
        // The fingerprint feature, detected hardware and one enrolled fingerprint are set up
        // before the lock, so the setting can be turned on.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(context.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        setUpLockOnChat();
        Activity screen = openSettings();
        // Turns on fingerprint unlock, so the next lock screen starts fingerprint recognition.
        toggle(screen.getWindow().getDecorView(), "Unlock with fingerprint");

        // Chat unlocked with the PIN: the lock screen's fingerprint recognition ends with it.
        Activity lock = openChat();
        dial(lock, "1234");
        ProgramStart.idle();
        // The correct PIN finishes the lock screen.
        assertTrue(lock.isFinishing());
        // The shadow's authenticationSucceeds is expected to throw IllegalStateException here; the
        // test takes this to mean no recognition is still running.
        assertThrows(IllegalStateException.class, reader::authenticationSucceeds);
    }
}
