/*
 * Plain mutable holder; every field is a String, the version code included, and null until set.
 */
package entity;

/**
 * One installed app as the virus scan sends it: package name, APK path and MD5, version code and
 * the SHA-1 of its signing certificate.
 */
public final class AppInfo {
    public String packageName;
    public String md5;
    public String path;
    public String versionCode;
    public String signature;
}
