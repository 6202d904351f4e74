/*
 * Exercises JunkScanner's rule-based clean under Robolectric. prepare(true) loads the rules into
 * patternFinder.patternSet, and CleanItemBuilder then walks storage with all four rule groups,
 * adding each match's bytes to the ScanProgress stored in scanner.categoryItems under a category
 * number. The second test covers loading the rule database when its files folder holds only a
 * leftover temp file.
 */
package app.prebuilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import ora.clean.ProgramRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.storage4.RuleRecord;
import app.storage4.ScanProgress;

/** Junk clean: the rules shipped in res/raw find residual files and ad junk on storage. */
@RunWith(ProgramRunner.class)
public class JunkScannerTest {
    /**
     * mkdirs' result is ignored because the folder may already exist; writing size zero bytes
     * makes the file's length equal size.
     */
    private static void write(File folder, String name, int size) throws IOException {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void rulesFindResidualFilesAndAdJunk() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Tencent/MicroMsg"), "a.dat", 1234);
        write(new File(root, ".adcache"), "x", 100);

        JunkScanner scanner = new JunkScanner(context);
        scanner.prepare(true);
        // Holds the rules once prepare returns; its four lists are all handed to the builder.
        JunkFinder.PatternSet set = scanner.patternFinder.patternSet;
        assertNotNull(set);
        List<List<RuleRecord>> groups = new ArrayList<>();
        groups.addAll(set.primaryPatterns);
        groups.addAll(set.legacyStoragePatterns);
        groups.addAll(set.secondaryPatterns);
        groups.addAll(set.extraPatterns);
        // run() is called directly on the test thread, so the totals are complete once it returns.
        new CleanItemBuilder(context, groups, scanner.categoryItems, scanner.patternFinder).run();

        SparseArray<ScanProgress> categories = scanner.categoryItems;
        // Keys 3 and 1 are the categories the shipped rules give the two planted files: the
        // 1234-byte file and the 100-byte file under .adcache.
        assertEquals(1234L, categories.get(3).totalBytes.get());
        assertEquals(100L, categories.get(1).totalBytes.get());
    }

    @Test
    public void rulesLoadAfterABuildThatStoppedBeforeItsRename() throws IOException {
        // The earlier build left the rule database's folder holding only its temp file.
        PrebuiltDatabase.Companion.setInstance(null);
        Context context = RuntimeEnvironment.getApplication();
        // With the database singleton cleared, prepare must open the rule database afresh from a
        // folder holding nothing but this 100-byte temp file.
        write(new File(context.getFilesDir(), "jp"), "jp_20180921185809.temp", 100);

        JunkScanner scanner = new JunkScanner(context);
        scanner.prepare(true);
        assertNotNull(scanner.patternFinder.patternSet);
    }
}
