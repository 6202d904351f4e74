/*
 * Passes only files whose names end in .apk, ignoring case, so a folder listing keeps just the
 * APKs.
 */
package apkbackup;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/** Accepts the APK files of the backup folder. */
public final class ApkFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().toLowerCase(Locale.ROOT).endsWith(".apk");
    }
}
