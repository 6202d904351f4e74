/*
 * Drives the app's screens the way a user and the system would, using Robolectric's activity
 * controllers and the main-looper shadow. start builds and sets up one activity, then idles.
 * resume walks from a screen through the activities it starts, handing results back to callers
 * through CALLERS, until one starts nothing. launch and route supply the first screen. The rest
 * are helpers: idling by frames, waiting on a condition, installing a launchable app, and reading
 * or drawing a view tree.
 */
package ora.clean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as the system would: the Application named in the manifest (Robolectric
 * creates it), then the launcher activity, then each activity that the one before starts, until
 * one starts no other. Used by the start command in the README and by the start tests.
 */
public final class ProgramStart {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private ProgramStart() {
    }

    /** Launches the manifest's launcher activity and follows the activities it starts. */
    public static Activity launch() {
        // Limited to this app's package, so another installed app's launcher is never picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        // The first launcher found is used. Setting the class name makes the intent explicit,
        // which start needs to find the activity class.
        main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        return follow(main);
    }

    /**
     * Starts the activity of {@code intent}, lets ten seconds of the main looper's time pass (the
     * screens post delayed work, such as the app-open ad), then follows each activity it starts in
     * turn. A screen started for a result that finishes hands its result back to its caller, which
     * goes on; one that waits for the user is returned. Returns the screen reached.
     */
    public static Activity follow(Intent intent) {
        return resume(start(intent));
    }

    /** Goes on from {@code current}, e.g. after a user action on it; returns the screen reached. */
    public static Activity resume(Activity current) {
        // At most ten steps, so screens that keep starting one another still end the loop;
        // whatever screen is reached after ten is returned.
        for (int i = 0; i < 10; i++) {
            ShadowActivity shadow = Shadows.shadowOf(current);
            // A finishing screen started for a result hands its result to the screen that asked.
            // Removing the entry means this happens only once, and the walk then goes on from the
            // caller.
            if (current.isFinishing() && CALLERS.containsKey(current)) {
                Activity caller = CALLERS.remove(current);
                Shadows.shadowOf(caller).receiveResult(current.getIntent(), shadow.getResultCode(),
                        shadow.getResultIntent());
                idle();
                current = caller;
                continue;
            }
            // Takes the next started intent off the shadow's record, so each one is followed only
            // once.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next == null) {
                return current;
            }
            Activity started = start(next.intent);
            // A plain startActivity is recorded with request code -1, so only a screen started for
            // a result is given a caller.
            if (next.requestCode >= 0) {
                CALLERS.put(started, current);
            }
            current = started;
        }
        return current;
    }

    /**
     * Maps a screen started for a result to the screen that started it; an entry leaves only when
     * its result is handed back.
     */
    private static final Map<Activity, Activity> CALLERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The intent must name its component; the class is loaded by the test's own loader.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Lets ten seconds pass frame by frame, so layouts and animations run as on a device. */
    public static void idle() {
        // 625 frames of 16 ms make 10000 ms, which is ten seconds of looper time.
        for (int frame = 0; frame < 625; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets time pass until {@code done} holds (work on background threads needs real time too). */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 60 rounds, each 100 ms of real time plus ten seconds of looper time. It returns
        // even if done never holds, so the caller must check.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Opens a feature from the main screen by its key, as its tiles do; the screen it reaches. */
    public static Activity route(Activity main, String feature) {
        // A false result means no route exists for the key; the third argument is null.
        if (!app.core2.FeatureRouter.routeFeature(main, feature, null)) {
            throw new AssertionError("no route for " + feature);
        }
        return resume(main);
    }

    /** Installs an app with a launcher activity, named {@code label}, asking for {@code permissions}. */
    public static PackageInfo installLaunchableApp(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // The launcher activity is packageName + ".Main". Giving it a MAIN/LAUNCHER filter lets a
        // launcher query, like the one in launch, find the app.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        return info;
    }

    /** The first TextView under {@code view} that shows {@code text}, or null. */
    public static View findText(View view, String text) {
        // contentEquals compares characters, so a styled or spannable text matches too. The search
        // is depth-first, checking a parent before its children.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        // The loop stops at the first hit.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The texts of the visible TextViews under {@code root}, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws {@code root} into a PNG file. */
    public static void writePng(View root, File file) throws IOException {
        // A view not yet laid out has size 0, which createBitmap rejects, so it is drawn as 1 by 1
        // instead.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder is made if missing; the result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
