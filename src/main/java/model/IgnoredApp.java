/*
 * An immutable record identified only by the package name of the skipped app.
 */
package model;

/**
 * An app the user told the antivirus scan to skip.
 */
public final class IgnoredApp {
    public final String packageName;

    public IgnoredApp(String packageName) {
        this.packageName = packageName;
    }
}
