/*
 * Carries AppInfo's fields except path, plus the verdict's score and virus name, all mutable.
 */
package entity;

/**
 * A verdict from the third-party scan, reported back to the app's own scan server.
 */
public final class UploadItem {
    public String packageName;
    public String md5;
    public int score;
    public String versionCode;
    public String signature;
    public String virusName;
}
