/*
 * Plain record of a package's label, sort key and timestamp.
 */
package app.packageinfo;

public final class LabelRecord {

    public String packageName;
    public String label;
    public String sortKey;
    public long timestamp;
}
