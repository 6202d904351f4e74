/*
 * A junk entry of type 2 for an APK file; two entries are equal when their apkPath is equal.
 */
package app.cache.entry;

import java.util.Objects;

public final class ApkJunkItem extends JunkItem {

    public String appName;
    public int installState;
    public boolean isBackup;
    public String apkPath;

    public ApkJunkItem() {
        super(2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ApkJunkItem)) return false;

        ApkJunkItem that = (ApkJunkItem) obj;

        // appName, installState and isBackup are ignored, so a Set keeps one entry per path. Two
        // entries whose paths are both null are equal.
        return Objects.equals(this.apkPath, that.apkPath);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal entries hash alike.
        return Objects.hash(apkPath);
    }
}
