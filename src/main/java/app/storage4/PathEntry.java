/*
 * Mutable holder pairing a name with a path; both start out null.
 */
package app.storage4;

public final class PathEntry {
    public String name;
    public String path;
}
