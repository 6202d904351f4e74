package ora.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import app.core2.FeatureRouter;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.videocompress.service.VideoCompressService;

/**
 * The cleaner features of the Home and Toolkit tabs, each as a user runs it: the feature's key is
 * routed from the main screen, its scan runs over files on shared storage, and its main action
 * cleans, deletes, compresses or backs up.
 */
@RunWith(ProgramRunner.class)
public class CleanFeatureJobsTest {
    private Context context;
    private File root;
    /** The system holds a running service; its handler holds it only weakly. */
    private VideoCompressService compressService;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.addExternalDir(root.getAbsolutePath());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MediaFixture.install();
    }

    @Test
    public void junkCleanFindsAStrayApkAndCleansIt() throws Exception {
        File apk = file("Download/game.apk", 3);
        until(click(until(open("junk_clean"), "Clean 3 B"), "btn_clean"), "3 B of junk cleaned");
        assertFalse(apk.exists());
    }

    @Test
    public void messagingCleanerMovesTheChosenImagesToTheRecycleBin() throws Exception {
        File image = picture("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 0);
        Activity screen = until(open("whatsapp_cleaner"), "KB");
        View images = find(screen.getWindow().getDecorView(), "Images");
        while (!images.isClickable()) {
            images = (View) images.getParent();
        }
        images.performClick();
        screen = click(until(ProgramStart.resume(screen), "Today"), "cb_select");
        until(confirm(click(screen, "btn_clean")), "No images found");
        assertFalse(image.exists());
    }

    @Test
    public void similarPhotosKeepsTheBestOfAGroup() throws Exception {
        File[] photos = {picture("Pictures/a.jpg", 0), picture("Pictures/b.jpg", 0), picture("Pictures/c.jpg", 0)};
        confirm(click(until(open("similar_photos"), "Clean 2 photos"), "btn_clean"));
        assertEquals(1, Arrays.stream(photos).filter(File::exists).count());
    }

    @Test
    public void duplicateFilesDeletesAllCopiesButOne() throws Exception {
        File first = file("Download/copy.dat", 8);
        File second = file("Documents/copy.dat", 8);
        confirm(click(until(open("duplicate_files_cleaner"), "Delete 8 B"), "btn_delete"));
        assertTrue(first.exists() ^ second.exists());
    }

    @Test
    public void screenshotCleanRemovesTheSelectedScreenshots() throws Exception {
        File shot = picture("DCIM/Screenshots/shot.png", 0);
        Activity screen = until(open("screenshot_clean"), "KB");
        until(confirm(click(click(screen, "cb_select_all"), "btn_clean")), "No screenshots found");
        assertFalse(shot.exists());
    }

    @Test
    public void emptyFolderCleanerRemovesEmptyFolders() throws Exception {
        assertTrue(new File(root, "empty/inner").mkdirs());
        file("Download/keep.txt", 1);
        until(click(until(open("empty_folder_cleaner"), "2 empty folders found"), "btn_clean"), "2 empty folders cleaned");
        assertFalse(new File(root, "empty").exists());
        assertTrue(new File(root, "Download").exists());
    }

    @Test
    public void bigFilesDeletesTheChosenFile() throws Exception {
        File video = new File(root, "Movies/big.mp4");
        assertTrue(video.getParentFile().mkdirs());
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            out.setLength(12L << 20);
        }
        MediaFixture.add(video, 640, 480, 10_000);
        confirm(click(click(until(open("big_files"), "big.mp4"), "cb_select"), "btn_delete"));
        assertFalse(video.exists());
    }

    @Test
    public void photoCompressReplacesThePhotoWithASmallerCopy() throws Exception {
        File photo = picture("Pictures/photo.png", 0);
        long before = photo.length();
        Activity screen = until(click(open("photo_compress"), "btn_start"), "90 × 80");
        until(confirm(click(click(click(screen, "iv_image"), "btn_next"), "btn_compress")), "freed");
        assertTrue(photo.length() + " < " + before, photo.length() < before);
    }

    @Test
    public void videoCompressRunsTheChosenVideoThroughTheCompressService() throws Exception {
        File video = picture("Movies/clip.mp4", 10_000);
        compressService = Robolectric.setupService(VideoCompressService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(context, VideoCompressService.class), new ComponentName(context, VideoCompressService.class),
                compressService.onBind(null));
        // The chosen video goes to the compress service, which fails on a file that is no video; the original stays.
        until(click(click(click(until(open("video_compress"), "0:10"), "v_select"), "btn_next"), "btn_compress"), "1 failed");
        assertTrue(video.exists());
    }

    @Test
    public void appManagerBacksUpTheSelectedApp() throws Exception {
        installGame();
        confirm(click(click(until(open("app_manager"), "Game"), "cb_app_select"), "btn_backup"));
        assertTrue(new File(root, "Backup/Apps/Game_1.0.apk").exists());
    }

    @Test
    public void recentAppsCountsLaunchesOnceUsageAccessIsGranted() throws Exception {
        installGame();
        Shadows.shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Shadows.shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.game", System.currentTimeMillis() - 3_600_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        Activity screen = open("recent_apps");
        assertEquals(View.GONE, screen.findViewById(id("v_grant_usage")).getVisibility());
        until(screen, "1 launch");
    }

    /** A launchable app the user installed, "Game" 1.0. */
    private void installGame() throws IOException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        game.applicationInfo.sourceDir = file("Download/base.apk", 10).getAbsolutePath();
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.installPackage(game);
        ComponentName main = new ComponentName(game.packageName, "com.example.game.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        MediaFixture.add(file, 0, 0, 0);
        return file;
    }

    /** A picture (or, with a length, a video) of the same colour ramp each time, listed in the media store. */
    private File picture(String path, long durationMs) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(90, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 90; x++) {
                bitmap.setPixel(x, y, Color.rgb(200 - 2 * x, 100, y));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        MediaFixture.add(file, 90, 80, durationMs);
        return file;
    }

    private Activity open(String key) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
        assertTrue(FeatureRouter.routeFeature(main, key, null));
        return ProgramStart.resume(main);
    }

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Lets time pass (scans run on worker threads), following started screens, until one shows the text. */
    private Activity until(Activity screen, String text) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            screen = ProgramStart.resume(screen);
            if (find(screen.getWindow().getDecorView(), text) != null) {
                return screen;
            }
            Thread.sleep(100);
            ProgramStart.idle();
        }
        throw new AssertionError("no '" + text + "' on " + screen + ": " + ProgramStart.visibleTexts(screen.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity click(Activity screen, String viewId) {
        View view = screen.findViewById(id(viewId));
        assertNotNull(viewId + " on " + screen, view);
        view.performClick();
        ProgramStart.idle();
        return ProgramStart.resume(screen);
    }

    /** Presses the positive button of the confirmation dialog shown last. */
    private Activity confirm(Activity screen) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ProgramStart.idle();
        }
        return ProgramStart.resume(screen);
    }
}
