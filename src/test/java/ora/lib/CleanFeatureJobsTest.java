/*
 * Robolectric tests that run each cleaner feature the way a user would. Every test first writes
 * fixture files under the external storage root and lists them through MediaFixture. open(key)
 * then routes a feature key from a new MainActivity. The helpers until, click, confirm and choose
 * each return the screen currently in front, so calls nest from the inside out and a single line
 * can drive a whole flow. until polls for up to about 6 s while worker-thread scans finish, and
 * confirm waits about 1 s after pressing the positive button.
 */
package ora.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.net.Uri;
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
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import app.core2.DbLogTags;
import app.core2.FeatureRouter;
import app.prebuilt.PackageNameRepository;
import app.screenshot.ScreenshotRecycleBinHelper;
import app.solrizo.CommonDatabase;
import ora.clean.ProgramRunner;
import ora.clean.ProgramStart;
import ora.clean.ui.activity.MainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.melmerel.ui.activity.MelmeRelImageViewActivity;
import ora.lib.melmerel.ui.activity.RecycledFilePreviewActivity;
import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import screenshot2.ScreenshotManager;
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
        // Each test gets a new application, so the context is read again in every setUp.
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        root = Environment.getExternalStorageDirectory();
        // The external storage directory is registered as an external dir, so the features' scans
        // of shared storage reach the files written under it.
        ShadowEnvironment.addExternalDir(root.getAbsolutePath());
        // Granting MANAGE_EXTERNAL_STORAGE lets every feature open past its storage permission
        // check.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MediaFixture.install();
    }

    @Test
    public void junkCleanFindsAStrayApkAndCleansIt() throws Exception {
        // Three zero bytes give the "3 B" that appears both on the Clean button and in the result
        // text.
        File apk = file("Download/game.apk", 3);
        // Read from the inside out: open the feature, wait for "Clean 3 B", tap btn_clean, then
        // wait for the result text.
        until(click(until(open("junk_clean"), "Clean 3 B"), "btn_clean"), "3 B of junk cleaned");
        assertFalse(apk.exists());
    }

    @Test
    public void junkGroupHeaderTapShowsTheGroupsFiles() throws Exception {
        file("Download/game.apk", 3);
        Activity screen = until(open("junk_clean"), "Clean 3 B");
        // header picks the row that directly holds an arrow and whose size text is exactly "3 B";
        // tapping it expands the group so that game.apk is listed.
        header(screen.getWindow().getDecorView(), id("iv_arrow"), "3 B").performClick();
        until(screen, "game.apk");
    }

    @Test
    public void messagingCleanerMovesTheChosenImagesToTheRecycleBin() throws Exception {
        // A duration of 0 makes picture write a still JPEG.
        File image = picture("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 0);
        // "KB" appears only once sizes are computed; find matches substrings, so any size such as
        // "4 KB" satisfies it.
        Activity screen = until(open("whatsapp_cleaner"), "KB");
        View images = find(screen.getWindow().getDecorView(), "Images");
        // The "Images" label is inside a row, so the loop climbs to the clickable row.
        while (!images.isClickable()) {
            images = (View) images.getParent();
        }
        images.performClick();
        // The file was just written, so it falls under the "Today" group, and the first cb_select
        // ticks it.
        screen = click(until(ProgramStart.resume(screen), "Today"), "cb_select");
        // The empty-state text appears only after the deletion has finished, which is what the
        // assertion that follows relies on.
        until(confirm(click(screen, "btn_clean")), "No images found");
        assertFalse(image.exists());
    }

    @Test
    public void messagingCleanerSelectsInTheImageViewerAndPreviewsTheRecycledImage() throws Exception {
        picture("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 0);
        Activity main = until(open("whatsapp_cleaner"), "KB");
        View images = find(main.getWindow().getDecorView(), "Images");
        while (!images.isClickable()) {
            images = (View) images.getParent();
        }
        images.performClick();
        Activity grid = until(ProgramStart.resume(main), "Today");
        // A tap on the image opens the viewer, whose box selects it; the grid refreshes on its return.
        Activity viewer = tapCell(grid);
        assertTrue(viewer.toString(), viewer instanceof MelmeRelImageViewActivity);
        until(click(viewer, "iv_select"), "1 selected");
        viewer.finish();
        // Finishing the viewer returns to the grid, which refreshes to show the selection made in
        // the viewer.
        grid = ProgramStart.resume(viewer);
        until(confirm(click(grid, "btn_clean")), "No images found");
        // In the recycle bin a tap on the image opens its preview.
        Activity preview = tapCell(click(main, "ib_right_button"));
        assertTrue(preview.toString(), preview instanceof RecycledFilePreviewActivity);
        until(preview, "KB");
    }

    /** Taps the first file cell of a grid (outside its box). */
    private Activity tapCell(Activity screen) throws InterruptedException {
        // The grid fills asynchronously, so the first iv_image is waited for. Its parent is the
        // cell, and tapping the cell opens the file instead of toggling the box.
        ProgramStart.idleUntil(() -> screen.findViewById(id("iv_image")) != null);
        ((View) screen.findViewById(id("iv_image")).getParent()).performClick();
        ProgramStart.idle();
        return ProgramStart.resume(screen);
    }

    @Test
    public void similarPhotosKeepsTheBestOfAGroup() throws Exception {
        // All three pictures carry the same colour ramp, so they form one group, and "Clean 2
        // photos" keeps one of them.
        File[] photos = {picture("Pictures/a.jpg", 0), picture("Pictures/b.jpg", 0), picture("Pictures/c.jpg", 0)};
        confirm(click(until(open("similar_photos"), "Clean 2 photos"), "btn_clean"));
        // Deletion runs off the main thread, so the count of files that still exist is polled
        // until it reaches 1.
        ProgramStart.idleUntil(() -> Arrays.stream(photos).filter(File::exists).count() == 1);
        assertEquals(1, Arrays.stream(photos).filter(File::exists).count());
    }

    @Test
    public void duplicateFilesDeletesAllCopiesButOne() throws Exception {
        // Two 8-byte zero files with the same name in different folders are duplicates; deleting
        // one frees the "8 B" on the button.
        File first = file("Download/copy.dat", 8);
        File second = file("Documents/copy.dat", 8);
        Activity screen = until(open("duplicate_files_cleaner"), "Delete 8 B");
        // The title bar's Selection: "Deselect all" leaves nothing to delete, "Keep the newest" one copy.
        choose(click(screen, "ib_right_button"), "Deselect all");
        assertNull(find(screen.getWindow().getDecorView(), "Delete 8 B"));
        confirm(click(until(choose(click(screen, "ib_right_button"), "Keep the newest"), "Delete 8 B"), "btn_delete"));
        ProgramStart.idleUntil(() -> !first.exists() || !second.exists());
        // XOR holds only when exactly one copy is left.
        assertTrue(first.exists() ^ second.exists());
    }

    @Test
    public void screenshotCleanRemovesTheSelectedScreenshots() throws Exception {
        File shot = picture("DCIM/Screenshots/shot.png", 0);
        Activity screen = until(open("screenshot_clean"), "KB");
        // Select all is tapped before Clean, so every screenshot found is removed.
        until(confirm(click(click(screen, "cb_select_all"), "btn_clean")), "No screenshots found");
        assertFalse(shot.exists());
    }

    @Test
    public void emptyFolderCleanerRemovesEmptyFolders() throws Exception {
        // empty/inner is empty and empty holds only that folder, so two folders count as empty;
        // Download holds keep.txt and must stay.
        assertTrue(new File(root, "empty/inner").mkdirs());
        file("Download/keep.txt", 1);
        until(click(until(open("empty_folder_cleaner"), "2 empty folders found"), "btn_clean"), "2 empty folders cleaned");
        assertFalse(new File(root, "empty").exists());
        assertTrue(new File(root, "Download").exists());
    }

    @Test
    public void bigFilesDeletesTheChosenFile() throws Exception {
        File video = bigVideo();
        // The first row's box is ticked, then Delete is confirmed; the file goes away on a worker
        // thread, hence the wait.
        confirm(click(click(until(open("big_files"), "big.mp4"), "cb_select"), "btn_delete"));
        ProgramStart.idleUntil(() -> !video.exists());
        assertFalse(video.exists());
    }

    @Test
    public void bigFilesTypeMenuNarrowsTheList() throws Exception {
        bigVideo();
        // The type selector opens a popup window, which is read through the application shadow's
        // latest popup.
        Activity screen = click(until(open("big_files"), "big.mp4"), "ll_type");
        View audio = find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Audio");
        while (!audio.isClickable()) {
            audio = (View) audio.getParent();
        }
        audio.performClick();
        ProgramStart.idle();
        // Only videos were listed, so filtering by Audio removes big.mp4 from the screen.
        assertNull(find(screen.getWindow().getDecorView(), "big.mp4"));
        until(screen, "Audio");
        // Opened again, the menu marks the type chosen.
        click(screen, "ll_type");
        // When reopened, the popup marks its Audio entry as selected.
        assertTrue(find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Audio").isSelected());
    }

    private File bigVideo() throws IOException {
        File video = new File(root, "Movies/big.mp4");
        // assertTrue makes mkdirs fail if Movies already exists, so bigVideo can be called only
        // once per test.
        assertTrue(video.getParentFile().mkdirs());
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            // 12L << 20 is 12,582,912 bytes; setLength sets that size without writing data.
            out.setLength(12L << 20);
        }
        // Listed as a 640×480 video of 10 s.
        MediaFixture.add(video, 640, 480, 10_000);
        return video;
    }

    @Test
    public void photoCompressReplacesThePhotoWithASmallerCopy() throws Exception {
        File photo = picture("Pictures/photo.png", 0);
        long before = photo.length();
        // The picture's 90×80 size appears once the chosen photo is shown.
        Activity screen = until(click(open("photo_compress"), "btn_start"), "90 × 80");
        // Image tapped, then Next, then Compress, confirmed; "freed" appears when compression has
        // finished.
        until(confirm(click(click(click(screen, "iv_image"), "btn_next"), "btn_compress")), "freed");
        // The message reports both lengths if the photo did not shrink.
        assertTrue(photo.length() + " < " + before, photo.length() < before);
    }

    @Test
    public void videoCompressRunsTheChosenVideoThroughTheCompressService() throws Exception {
        // The path does not end in .jpg, so picture writes PNG bytes, listed as a 10 s video; that
        // is why the duration shows as "0:10" and compression fails.
        File video = picture("Movies/clip.mp4", 10_000);
        compressService = Robolectric.setupService(VideoCompressService.class);
        // The service is set up directly, and binding to its intent is set to return its binder,
        // so the feature talks to this instance.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(context, VideoCompressService.class), new ComponentName(context, VideoCompressService.class),
                compressService.onBind(null));
        // The chosen video goes to the compress service, which fails on a file that is no video; the original stays.
        until(click(click(click(until(open("video_compress"), "0:10"), "v_select"), "btn_next"), "btn_compress"), "1 failed");
        assertTrue(video.exists());
    }

    @Test
    public void videoCompressPreviewEstimatesTheStrongestLevelAtTheResolutionItShows() throws Exception {
        File video = new File(root, "Movies/uhd.mp4");
        assertTrue(video.getParentFile().mkdirs());
        // Ten bytes are enough, since MediaFixture supplies the size and duration the feature
        // reads.
        Files.write(video.toPath(), new byte[10]);
        MediaFixture.add(video, 3840, 2160, 10_000);
        Activity preview = click(click(until(open("video_compress"), "0:10"), "v_select"), "btn_next");
        // The strongest level halves 3840x2160 once; the expected size is that of 1920x1080.
        ((SeekBar) preview.findViewById(id("sb_compression_level"))).setProgress(2);
        until(preview, "2.4 MB 1920 x 1080");
    }

    @Test
    public void appManagerBacksUpTheSelectedApp() throws Exception {
        PackageInfo game = installGame();
        File backup = new File(root, "Backup/Apps/Game_1.0.apk");
        // What the package manager reads from the backup (an apk of the installed Game).
        Shadows.shadowOf(context.getPackageManager()).setPackageArchiveInfo(backup.getAbsolutePath(), game);
        // From the inside out: open the app manager, wait for its "Installed: " header, tick the
        // row, tap Backup, confirm.
        Activity screen = confirm(click(click(until(open("app_manager"), "Installed: "), "cb_app_select"), "btn_backup"));
        // The backup ends with its result dialog, up to 2 s after the copy (the media scan's wait): one shown
        // later would lie over the delete confirmation below, whose button confirm() would miss.
        ProgramStart.idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Backed up 1 apps") != null);
        assertTrue(backup.exists());
        // The backup manager lists the backup.
        screen = until(click(screen, "ib_right_button"), "Game");
        assertTrue(screen.toString(), screen instanceof AppBackupManagerActivity);
        // The row's delete, confirmed: the apk goes and the list shows none.
        Activity backups = confirm(click(screen, "btn_delete"));
        // The list hides rv_apks when no backup is left, so GONE shows that the list is empty.
        ProgramStart.idleUntil(() -> !backup.exists() && backups.findViewById(id("rv_apks")).getVisibility() == View.GONE);
        assertFalse(backup.exists());
        assertEquals(View.GONE, backups.findViewById(id("rv_apks")).getVisibility());
    }

    @Test
    public void appManagerBacksUpAnAppWhoseNameHasASlashIntoTheBackupFolder() throws Exception {
        PackageInfo game = installGame();
        // The label contains a slash; the expected backup name has "_" in its place, as in "Radio
        // FM_AM_1.0.apk".
        game.applicationInfo.nonLocalizedLabel = "Radio FM/AM";
        File backup = new File(root, "Backup/Apps/Radio FM_AM_1.0.apk");
        Shadows.shadowOf(context.getPackageManager()).setPackageArchiveInfo(backup.getAbsolutePath(), game);
        Activity screen = confirm(click(click(until(open("app_manager"), "Installed: "), "cb_app_select"), "btn_backup"));
        ProgramStart.idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Backed up 1 apps") != null);
        assertTrue(backup.exists());
        // The backup list shows the app's label with its slash intact.
        until(click(screen, "ib_right_button"), "Radio FM/AM");
    }

    @Test
    public void appManagerAsksBeforeUninstallingTheSelectedAppsSayingTheirCountAndSpace() throws Exception {
        installGame();
        // StorageStats is built by reflection and given 2048 code bytes, which the uninstall
        // dialog reports as space to free.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", 2048L);
        Shadows.shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, "com.example.game", Process.myUserHandle(), stats);
        // One app is ticked, so the dialog's count reads (1).
        click(click(until(open("app_manager"), "Installed: "), "cb_app_select"), "btn_uninstall");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The text is matched only up to "free up 2", so the unit that follows is not checked; on
        // failure the dialog's visible texts are shown.
        assertNotNull(ProgramStart.visibleTexts(dialog).toString(),
                find(dialog, "Uninstall the selected apps (1)?\nUninstalling will free up 2"));
    }

    @Test
    public void appManagerRowTapShowsTheAppsInfo() throws Exception {
        installGame();
        Activity screen = until(open("app_manager"), "Installed: ");
        ((View) screen.findViewById(id("tv_app_name")).getParent()).performClick();
        ProgramStart.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ProgramStart.visibleTexts(dialog).toString(), find(dialog, "com.example.game"));
    }

    @Test
    public void packageMonitorKeepsAnInstalledAppsNameAndRemindsOfTheApkItsUninstallLeft() throws Exception {
        // Cleared so the common database is reopened for this test's application.
        CommonDatabase.instance = null;
        PackageInfo game = installGame();
        // A leftover apk in Download that the package manager reads as Game.
        File apk = file("Download/game-1.0.apk", 3);
        Shadows.shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), game);
        // The uninstall reminder must be on for the removal to post a notification.
        context.getSharedPreferences("notification_reminder", 0).edit().putBoolean("remind_app_uninstall_enabled", true).commit();
        // The system delivers the package broadcasts to the monitor that the start registered.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ProgramStart.idle();
        // After the ADDED broadcast the monitor has stored the label under the package name.
        assertEquals("Game", new PackageNameRepository(context).getSavedName("com.example.game"));
        // The package is removed before the broadcast, so the app is truly gone when the monitor
        // handles REMOVED.
        Shadows.shadowOf(context.getPackageManager()).removePackage("com.example.game");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        ProgramStart.idle();
        // The reminder is looked up by the notification id it is posted under.
        assertNotNull(Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(211109));
    }

    @Test
    public void screenshotRecycleBinIsEmptiedOfFilesOlderThanAWeek() throws Exception {
        ScreenshotManager.instance = null;
        // The recycle-bin file is named by the row's uuid, which links the two.
        File binFile = new File(DbLogTags.getScreenshotsDir(context), "uuid-1");
        Files.write(binFile.toPath(), new byte[3]);
        ContentValues row = new ContentValues();
        row.put("source_path", new File(root, "DCIM/Screenshots/old.png").getAbsolutePath());
        row.put("uuid", "uuid-1");
        // Eight days before now (8 × 86,400,000 ms), which is past the week limit.
        row.put("deleted_time", System.currentTimeMillis() - 8 * 86_400_000L);
        // A helper built for this test is installed as the singleton, so the row below lands in
        // the database the cleaner reads.
        ScreenshotRecycleBinHelper.instance = new ScreenshotRecycleBinHelper(context, "screenshot_clean.db", 1);
        ScreenshotRecycleBinHelper.instance.getWritableDatabase().insert("screenshot_recycle_bin", null, row);
        // Building a MainActivity runs the main screen's daily block, which enqueues the bin
        // cleaner.
        Robolectric.buildActivity(MainActivity.class).setup();
        ProgramStart.idle();
        // The main screen's daily block enqueued the bin's cleaner (and noted the day); the system runs the job.
        assertTrue(context.getSharedPreferences("screenshot_clean", 0).getLong("last_clean_recycled_screenshots_time", -1) > 0);
        // The job is run directly by calling onHandleWork; the file is removed asynchronously,
        // hence the wait.
        Robolectric.setupService(CleanScreenshotRecycleBinJobIntentService.class)
                .onHandleWork(new Intent(context, CleanScreenshotRecycleBinJobIntentService.class));
        ProgramStart.idleUntil(() -> !binFile.exists());
        assertFalse(binFile.exists());
    }

    @Test
    public void similarPhotosOffersTheRecycleBinOnceTheFindIsCancelled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
        assertTrue(FeatureRouter.routeFeature(main, "similar_photos", null));
        AlvaVelMainActivity screen = Robolectric.buildActivity(AlvaVelMainActivity.class,
                Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // While the find is running the right title button is absent; cancelling the presenter's
        // findTask makes it appear.
        assertNull(screen.findViewById(id("ib_right_button")));
        ((AlvaVelMainPresenter) screen.presenterDelegate.getPresenter()).findTask.cancel(true);
        ProgramStart.idleUntil(() -> screen.findViewById(id("ib_right_button")) != null);
        Activity bin = click(screen, "ib_right_button");
        assertTrue(bin.toString(), bin instanceof PhotoRecycleBinActivity);
    }

    @Test
    public void recentAppsCountsLaunchesOnceUsageAccessIsGranted() throws Exception {
        installGame();
        // Usage access is granted through app ops, so the feature skips its grant prompt.
        Shadows.shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // One foreground event for Game should be counted as "1 launch".
        Shadows.shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.game", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Activity screen = open("recent_apps");
        assertEquals(View.GONE, screen.findViewById(id("v_grant_usage")).getVisibility());
        until(screen, "1 launch");
    }

    /** A launchable app the user installed, "Game" 1.0. */
    private PackageInfo installGame() throws IOException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // The source apk is a real 10-byte file under the storage root, so readers of sourceDir
        // find a file.
        game.applicationInfo.sourceDir = file("Download/base.apk", 10).getAbsolutePath();
        game.applicationInfo.publicSourceDir = game.applicationInfo.sourceDir;
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        packages.installPackage(game);
        ComponentName main = new ComponentName(game.packageName, "com.example.game.Main");
        // A MAIN/LAUNCHER filter on an activity makes Game appear as a launchable app.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        return game;
    }

    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        // mkdirs' result is ignored because the folder may already exist from an earlier fixture.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        // Listed with width, height and duration 0, as a plain file rather than a picture or
        // video.
        MediaFixture.add(file, 0, 0, 0);
        return file;
    }

    /** A picture (or, with a length, a video) of the same colour ramp each time, listed in the media store. */
    private File picture(String path, long durationMs) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // red falls by 2 per column (200 at x = 0 down to 22 at x = 89) and blue rises with y from
        // 0 to 79, so every picture gets identical pixels.
        Bitmap bitmap = Bitmap.createBitmap(90, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 90; x++) {
                bitmap.setPixel(x, y, Color.rgb(200 - 2 * x, 100, y));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 90, as JPEG for .jpg paths and as PNG for any other path.
            bitmap.compress(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        MediaFixture.add(file, 90, 80, durationMs);
        return file;
    }

    private Activity open(String key) {
        // Each call builds a new MainActivity; routeFeature must return true, or the key is not
        // routed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramStart.idle();
        assertTrue(FeatureRouter.routeFeature(main, key, null));
        return ProgramStart.resume(main);
    }

    private int id(String name) {
        // getIdentifier looks the id up by name in the app's resources, so tests can name ids as
        // strings.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Lets time pass (scans run on worker threads), following started screens, until one shows the text. */
    private Activity until(Activity screen, String text) throws InterruptedException {
        // 60 rounds of 100 ms give about 6 s. resume is called on every round, so a screen started
        // in the meantime is followed and its text is searched.
        for (int i = 0; i < 60; i++) {
            screen = ProgramStart.resume(screen);
            if (find(screen.getWindow().getDecorView(), text) != null) {
                return screen;
            }
            Thread.sleep(100);
            ProgramStart.idle();
        }
        // The error lists every visible text on the last screen to show what was there instead.
        throw new AssertionError("no '" + text + "' on " + screen + ": " + ProgramStart.visibleTexts(screen.getWindow().getDecorView()));
    }

    private static View find(View view, String text) {
        // Matches a substring of a visible TextView's text (buttons included); the search is
        // depth-first and returns the first match.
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

    /** The group header row (with an arrow) whose size reads {@code size}. */
    private static View header(View view, int arrowId, String size) {
        // A ViewGroup qualifies only when it is the arrow's direct parent and the first text in it
        // that contains size equals size exactly.
        if (view instanceof ViewGroup && view.findViewById(arrowId) != null && ((View) view.findViewById(arrowId).getParent()) == view
                && find(view, size) != null && ((TextView) find(view, size)).getText().toString().equals(size)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = header(((ViewGroup) view).getChildAt(i), arrowId, size);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity click(Activity screen, String viewId) {
        // The id is resolved by name, and the view must exist on the screen, or the test fails
        // with the id and screen named.
        View view = screen.findViewById(id(viewId));
        assertNotNull(viewId + " on " + screen, view);
        view.performClick();
        ProgramStart.idle();
        return ProgramStart.resume(screen);
    }

    /** Picks the option of the list dialog shown last. */
    private Activity choose(Activity screen, String option) {
        // find returns the option's text view; the loop climbs to the ListView that holds it.
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        View list = row;
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ((ListView) list).performItemClick(row, ((ListView) list).getPositionForView(row), 0);
        ProgramStart.idle();
        return ProgramStart.resume(screen);
    }

    /** Presses the positive button of the confirmation dialog shown last. */
    private Activity confirm(Activity screen) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ten rounds of 100 ms give about 1 s for work started by the button to run on worker
        // threads.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ProgramStart.idle();
        }
        return ProgramStart.resume(screen);
    }
}
