/*
 * Runs ApkScanner over Robolectric's shared storage, where a Download folder holds one unreadable
 * apk and one text file. Results come back through a ScanProgressCallback that never cancels, and
 * its methods collect every found item and every reported size into local holders that the
 * assertions then read.
 */
package app.junk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import app.cache.entry.ApkJunkItem;
import app.cache.entry.JunkItem;
import app.junk.model.JunkScanConfig;
import app.prebuilt.ScanProgressCallback;
import clean.master.antivirus.battery.ora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Apk files lying around in shared storage are found and offered for cleaning; other files are not. */
@RunWith(ProgramRunner.class)
public class ApkScannerTest {
    @Test
    public void strayApkIsFoundAndABrokenOneIsPreselected() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        assertTrue(download.mkdirs());
        // Upper-case extension, so the match must ignore case; the content is seven plain bytes
        // and cannot be read as a package.
        File apk = new File(download, "game.APK");
        Files.write(apk.toPath(), new byte[]{'n', 'o', 't', ' ', 'a', 'p', 'k'});
        Files.write(new File(download, "notes.txt").toPath(), new byte[]{'x'});

        List<JunkItem> found = new ArrayList<>();
        // One-element array so the anonymous callback can add to it, since captured locals must be
        // effectively final.
        long[] scanned = new long[1];
        new ApkScanner(context, new JunkScanConfig(null), new HashSet<>()).scan(new ScanProgressCallback() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void onSizeScanned(long size) {
                scanned[0] += size;
            }

            @Override
            public void onJunkItemFound(JunkItem item) {
                found.add(item);
            }
        });

        assertEquals(1, found.size());
        ApkJunkItem item = (ApkJunkItem) found.get(0);
        assertEquals(apk.getAbsolutePath(), item.apkPath);
        // The test expects -1, a preselected item and the broken-apk comment for a file that
        // cannot be parsed as a package.
        assertEquals(-1, item.installState);
        assertTrue(item.checked);
        assertEquals(context.getString(R.string.comment_apk_broken), item.comment);
        // The summed sizes equal the apk's seven bytes alone, so the one-byte notes.txt was
        // neither reported as junk nor counted.
        assertEquals(apk.length(), scanned[0]);
    }
}
