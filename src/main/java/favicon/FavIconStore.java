/*
 * Keeps one PNG icon per host in the private icon folder. getFavIconFile only builds the path, and
 * getFile confirms that a regular file exists there. addFavIcon writes only when getFile finds
 * nothing, while updateFavIcon always writes; both go through save. onHostVisited bumps the file's
 * modification time.
 */
package favicon;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import logging.Logger2;

/**
 * Site icons of the secure browser, one PNG file a host under FavIconPaths.getFavIconRootDir().
 */
public final class FavIconStore {
    public static final Logger2 LOG = Logger2.forClass(FavIconStore.class);
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FavIconStore instance;

    private FavIconStore() {
    }

    public static FavIconStore getInstance() {
        if (instance == null) {
            synchronized (FavIconStore.class) {
                if (instance == null) {
                    instance = new FavIconStore();
                }
            }
        }
        return instance;
    }

    /**
     * The file the icon of host is kept in, whether it exists or not; null for an empty host.
     */
    public File getFavIconFile(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        // Lower-casing with Locale.ROOT makes News.Site and news.site share news.site.png,
        // whatever the device language.
        return new File(FavIconPaths.getFavIconRootDir(), host.toLowerCase(Locale.ROOT) + ".png");
    }

    /**
     * The stored icon of host, or null when none is stored.
     */
    public static File getFile(String host) {
        File file = getInstance().getFavIconFile(host);
        return file != null && file.isFile() ? file : null;
    }

    /**
     * Marks the stored icon of host as used now.
     */
    public static void onHostVisited(String host) {
        File file = getFile(host);
        // A failed touch is only logged; the stored icon stays usable.
        if (file != null && !file.setLastModified(System.currentTimeMillis())) {
            LOG.debug("Fail to touch fav icon file, host: " + host);
        }
    }

    /**
     * Stores the icon of a host seen for the first time; an icon already stored is kept.
     */
    public static void addFavIcon(String host, Bitmap favIcon) {
        if (getFile(host) == null) {
            save(host, favIcon);
        }
    }

    /**
     * Stores the icon of host in place of the one stored before.
     */
    public static void updateFavIcon(String host, Bitmap favIcon) {
        save(host, favIcon);
    }

    private static void save(String host, Bitmap favIcon) {
        File file = getInstance().getFavIconFile(host);
        // A null or empty host, or a null bitmap, makes this return without writing anything.
        if (file == null || favIcon == null) {
            return;
        }
        File dir = file.getParentFile();
        // mkdirs is tried only when the folder is missing; if it fails, the write is abandoned
        // after logging.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LOG.e("Fail to create fav icon folder, path: " + dir.getAbsolutePath(), null);
            return;
        }
        // FileOutputStream truncates an existing file, which is how updateFavIcon replaces the old
        // icon; try-with-resources closes the stream even when compress throws.
        try (OutputStream os = new FileOutputStream(file)) {
            favIcon.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            LOG.e("Fail to save fav icon, host: " + host, e);
        }
    }
}
