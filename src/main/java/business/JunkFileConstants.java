/*
 * Lists, per media category, the messaging app's folders under both the older top-level location
 * and the newer Android/media one, and walks any of them into FileInfo records. scanDirectory
 * checks the start folder, and walk descends depth first, appending each file to the caller's list
 * with the category type and summing the sizes. The singleton keeps only the application context;
 * the lists and the walk are static and need no instance.
 */
package business;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import logging.Logger2;
import ora.lib.elvifen.model.FileInfo;

/**
 * The messaging app's media folders by category (relative to external storage, each starting
 * with a separator), and the walk that lists their files.
 */
public final class JunkFileConstants {
    public static final Logger2 LOG = Logger2.forClass(JunkFileConstants.class);

    /**
     * Every category lists both roots, since the media may sit under either one; a root that does
     * not exist is skipped by scanDirectory.
     */
    private static final String LEGACY = "/WhatsApp";
    private static final String SCOPED = "/Android/media/com.whatsapp/WhatsApp";

    /**
     * The hidden, dot-prefixed folders, grouped as junk rather than by media kind.
     */
    public static final List<String> junkDirs = Arrays.asList(
            LEGACY + "/.Shared", LEGACY + "/.trash", LEGACY + "/Media/.Statuses",
            SCOPED + "/.Shared", SCOPED + "/.trash", SCOPED + "/Media/.Statuses");
    public static final List<String> videoDirs = Arrays.asList(
            LEGACY + "/Media/WhatsApp Video", SCOPED + "/Media/WhatsApp Video");
    public static final List<String> imageDirs = Arrays.asList(
            LEGACY + "/Media/WhatsApp Images", SCOPED + "/Media/WhatsApp Images");
    public static final List<String> voiceDirs = Arrays.asList(
            LEGACY + "/Media/WhatsApp Voice Notes", SCOPED + "/Media/WhatsApp Voice Notes");
    public static final List<String> audioDirs = Arrays.asList(
            LEGACY + "/Media/WhatsApp Audio", SCOPED + "/Media/WhatsApp Audio");
    public static final List<String> documentDirs = Arrays.asList(
            LEGACY + "/Media/WhatsApp Documents", SCOPED + "/Media/WhatsApp Documents");

    /**
     * volatile so that the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile JunkFileConstants instance;

    public final Context context;

    private JunkFileConstants(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JunkFileConstants getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored.
        if (instance == null) {
            synchronized (JunkFileConstants.class) {
                if (instance == null) {
                    instance = new JunkFileConstants(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds every file under dirPath (sub folders included, ".nomedia" markers left out) to files
     * with the given type, and returns their total size. A missing folder adds nothing.
     */
    public static long scanDirectory(int type, List files, String dirPath) {
        File dir = new File(dirPath);
        // A path that is missing or names a file yields 0 and leaves files unchanged.
        if (!dir.isDirectory()) {
            return 0L;
        }
        return walk(type, files, dir);
    }

    private static long walk(int type, List files, File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error or when the folder cannot be read; that folder
        // then counts as empty.
        if (children == null) {
            return 0L;
        }
        long size = 0L;
        for (File child : children) {
            if (child.isDirectory()) {
                // Sub folder sizes are added into this folder's total, so the top call returns the
                // size of the whole tree.
                size += walk(type, files, child);
            } else if (child.isFile() && !".nomedia".equals(child.getName())) {
                FileInfo info = new FileInfo(child.length(), child.getAbsolutePath(), child.getName(), child.lastModified(), null);
                info.type = type;
                files.add(info);
                size += info.size;
            }
        }
        return size;
    }
}
