/*
 * Runs EmptyFolderScanner.scanDirectory on real folders inside a JUnit temporary folder. The
 * scanner returns whether the given root is empty, appends each empty folder it finds to the
 * caller's list, and reports counts and checks for cancellation through the shared
 * ScanProgressListener field. JUnit builds a fresh test instance per test, so the progress list
 * and the cancelled flag always start empty and false.
 */
package app.emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import emptyfolder.ScanProgressListener;
import model.ListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The empty-folder scan lists folders that hold nothing but other empty folders. */
@RunWith(ProgramRunner.class)
public class EmptyFolderScannerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Every count passed to onProgress, in call order; the nested test expects one call per empty
     * folder found, rising 1, 2, 3.
     */
    private final List<Integer> progress = new ArrayList<>();
    /**
     * The scanner reads this through isCancelled; it stays false unless a test sets it before
     * scanning.
     */
    private boolean cancelled;
    private final ScanProgressListener listener = new ScanProgressListener() {
        @Override
        public void onProgress(int count) {
            progress.add(count);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    };

    /**
     * Each found item's label holds the folder's absolute path, so comparing labels compares
     * paths.
     */
    private List<String> paths(List<ListItem> items) {
        List<String> paths = new ArrayList<>();
        for (ListItem item : items) {
            paths.add(item.label);
        }
        return paths;
    }

    @Test
    public void nestedEmptyFoldersCountAndFilesKeepTheirFolder() throws IOException {
        File root = temp.newFolder("root");
        File empty = new File(root, "a/b/c");
        assertTrue(empty.mkdirs());
        File kept = new File(root, "kept");
        assertTrue(kept.mkdirs());
        assertTrue(new File(kept, "note.txt").createNewFile());

        Context context = RuntimeEnvironment.getApplication();
        List<ListItem> found = new ArrayList<>();
        // Tree: root/a/b/c with nothing in it, and root/kept holding one file. The expected order
        // is c, b, a, so children are judged and listed before their parent; kept is never listed,
        // and root is not empty because kept holds a file.
        boolean rootEmpty = new EmptyFolderScanner(context).scanDirectory(root, found, listener);

        assertFalse(rootEmpty);
        assertEquals(List.of(new File(root, "a/b/c").getAbsolutePath(), new File(root, "a/b").getAbsolutePath(),
                new File(root, "a").getAbsolutePath()), paths(found));
        assertEquals(List.of(1, 2, 3), progress);
    }

    @Test
    public void cancelledScanJudgesOnlyWhatItChecked() throws IOException {
        File root = temp.newFolder("root");
        assertTrue(new File(root, "sub").mkdirs());
        assertTrue(new File(root, "file.txt").createNewFile());
        // Set before the scan starts, so the first isCancelled check already stops it.
        cancelled = true;

        List<ListItem> found = new ArrayList<>();
        boolean rootEmpty = new EmptyFolderScanner(RuntimeEnvironment.getApplication()).scanDirectory(root, found, listener);

        // Although root holds a folder and a file, the stopped scan reports it empty and lists
        // only root, not sub: only entries checked before the stop count.
        assertTrue(rootEmpty);
        assertEquals(List.of(root.getAbsolutePath()), paths(found));
    }
}
