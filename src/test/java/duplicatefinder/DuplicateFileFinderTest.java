/*
 * Feeds DuplicateFileFinder a content provider registered under MediaStore.AUTHORITY that answers
 * every query with one row per file in a static list. The test first pages the files into buckets
 * by size with loadFilesPage, then calls findDuplicates on one bucket to split it by content.
 * write both creates a file in the temporary folder and adds it to the provider's list, so the
 * list is cleared before a test adds files.
 */
package duplicatefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import duplicatemodel.DuplicateFileGroup;
import ora.lib.elvifen.model.FileInfo;
import scanutil.ScanPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Files of the media store that hold the same bytes end up in one group; same size alone is not enough. */
@RunWith(ProgramRunner.class)
public class DuplicateFileFinderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The media store as the finder reads it: one row per file given. */
    public static class FilesProvider extends ContentProvider {
        /**
         * Static so write and the provider instance that Robolectric creates share it; it outlives
         * each test, hence the clear at the start.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the requested projection, so the finder gets exactly the columns it
            // asked for, in its order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // selection, args and order are ignored and every file is returned in list order; ids
            // start at 1, so the third file gets id 3.
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Files.FileColumns._ID: row[c] = i + 1; break;
                        case MediaStore.Files.FileColumns.DATA: row[c] = file.getAbsolutePath(); break;
                        case MediaStore.Files.FileColumns.SIZE: row[c] = file.length(); break;
                        case MediaStore.Files.FileColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        // Any column not handled here is left null.
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider only serves queries; type, insert, delete and update answer nothing and
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File write(String name, String content) throws IOException {
        File file = temp.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        FilesProvider.files.add(file);
        return file;
    }

    @Test
    public void equalContentIsGroupedAndEqualSizeAloneIsNot() throws IOException {
        FilesProvider.files.clear();
        // The list is read at query time, so files added after registering are still returned.
        Robolectric.setupContentProvider(FilesProvider.class, MediaStore.AUTHORITY);
        File first = write("a.jpg", "same bytes");
        File copy = write("b.jpg", "same bytes");
        // UTF-8 sizes: "same bytes" and "other byte" are 10 bytes each and "longer than the rest"
        // is 20, giving three 10-byte files and one 20-byte file.
        write("c.jpg", "other byte");
        write("d.jpg", "longer than the rest");

        DuplicateFileFinder finder = new DuplicateFileFinder(RuntimeEnvironment.getApplication());
        LongSparseArray<List<FileInfo>> bySize = new LongSparseArray<>();
        ScanPage page = finder.loadFilesPage(RuntimeEnvironment.getApplication(), 0, bySize);
        // Two size keys, 10 and 20; nextOffset and scannedCount of 4 show that all four rows were
        // read in one page starting at offset 0.
        assertEquals(2, bySize.size());
        assertEquals(4, page.nextOffset);
        assertEquals(4, finder.scannedCount);

        List<FileInfo> sameSize = bySize.get(first.length());
        // Of the three 10-byte files only a and b share content, so one group of two forms and c
        // is dropped.
        List<DuplicateFileGroup> groups = finder.findDuplicates(new DuplicateFileGroup(first.length(), sameSize));
        assertEquals(1, groups.size());
        List<String> paths = new ArrayList<>();
        for (FileInfo file : groups.get(0).files) {
            paths.add(file.path);
        }
        assertEquals(List.of(first.getAbsolutePath(), copy.getAbsolutePath()), paths);
        // For this pair the wasted size is one file's 10 bytes, the space taken by the extra copy.
        assertEquals(first.length(), groups.get(0).getWastedSize());

        // The 20-byte bucket holds a single file, so there is nothing to group.
        assertTrue(finder.findDuplicates(new DuplicateFileGroup(20, bySize.get(20))).isEmpty());
    }
}
