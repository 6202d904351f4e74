/*
 * Covers three parts of the messaging cleaner. JunkFileConstants.scanDirectory lists the media
 * files of a folder tree by type; RecycleBinManager deletes a recycled file together with its
 * database record; CleanJunkTask moves cleaned files into the bin. The bin tests reset
 * RecycleBinDatabase.instance first, so each opens its database afresh rather than reusing one
 * from an earlier test.
 */
package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import entity.JunkFileGroup;
import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.model.RecycledFile;
import recyclebin.RecycleBinDatabase;
import task.CleanJunkTask;
import util.RecycleBinPaths;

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

/** The messaging cleaner lists a chat app's media by folder and empties its own recycle bin for good. */
@RunWith(ProgramRunner.class)
public class MessagingCleanerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates missing parent folders, then fills the file with the given number of zero bytes so
     * its length equals that count; returns the file for chaining.
     */
    private static File write(File file, int bytes) throws IOException {
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    @Test
    public void mediaFolderIsWalkedWithItsSubfoldersButNotItsMarkers() throws IOException {
        File images = new File(Environment.getExternalStorageDirectory(), JunkFileConstants.imageDirs.get(1));
        write(new File(images, "IMG-1.jpg"), 10);
        write(new File(images, "Sent/IMG-2.jpg"), 20);
        write(new File(images, ".nomedia"), 1);

        List<FileInfo> files = new ArrayList<>();
        // The return is total bytes and every FileInfo gets type 3: 10 + 20 = 30, so the Sent
        // subfolder is walked and the one-byte .nomedia is skipped.
        long size = JunkFileConstants.scanDirectory(3, files, images.getAbsolutePath());

        assertEquals(30, size);
        assertEquals(2, files.size());
        for (FileInfo file : files) {
            assertEquals(3, file.type);
        }
        // The folder at index 0 was never created, so the scan returns 0; only the return is
        // checked, and files keeps its two earlier entries.
        assertEquals(0, JunkFileConstants.scanDirectory(3, files,
                new File(Environment.getExternalStorageDirectory(), JunkFileConstants.imageDirs.get(0)).getAbsolutePath()));
    }

    @Test
    public void deletingFromTheBinRemovesFileAndRecord() throws IOException {
        RecycleBinDatabase.instance = null;
        RecycleBinManager bin = new RecycleBinManager(context);
        File binFile = write(RecycleBinPaths.getRecycledFile(context, "uuid-1"), 5);
        // insert returns the new row id, and the RecycledFile is rebuilt with that id so delete
        // and removeRecord target that row.
        long id = bin.dao.insertRecycledFile(new RecycledFile(0, "/sdcard/WhatsApp/a.jpg", "uuid-1", 100, 3));
        RecycledFile recycled = new RecycledFile(id, "/sdcard/WhatsApp/a.jpg", "uuid-1", 100, 3);

        assertTrue(bin.delete(recycled));
        assertFalse(binFile.exists());
        // false on this second removal shows that delete already removed the row along with the
        // file.
        assertFalse(bin.removeRecord(recycled));
    }

    @Test
    public void fileCleanedAtThePathOfOneInTheBinIsNotLost() throws IOException {
        RecycleBinDatabase.instance = null;
        File image = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images/IMG-1.jpg");
        // Two rounds clean a file at the same path; the first is counted as a success, the second
        // is not.
        for (int round = 1; round <= 2; round++) {
            FileInfo file = new FileInfo(5, write(image, 5).getPath(), image.getName(), 100, "image/jpeg");
            CleanJunkTask task = new CleanJunkTask();
            task.context = context;
            task.recycleBinManager = new RecycleBinManager(context);
            // groups and junkFiles hold the same FileInfo, and runInBackground runs synchronously
            // on the test thread.
            task.groups = List.of(new JunkFileGroup("Today", List.of(file)));
            task.junkFiles = new HashSet<>(List.of(file));
            task.runInBackground(new Void[0]);
            assertEquals(round == 1 ? 1 : 0, task.success);
        }
        // The bin keeps one record a path: the second file, which it could not record, is back in its place.
        assertTrue(image.exists());
    }
}
