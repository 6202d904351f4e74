/*
 * Mutable record of a rule's path, package name, id, type, name and group key.
 */
package app.storage4;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class RuleRecord {
    public String path;
    public String packageName;
    public int id;
    public int type;
    public String name;
    public int groupKey;

    @Override
    @NonNull
    public String toString() {
        // Locale.US keeps the digit formatting the same on every device locale; groupKey is left
        // out of the text.
        return String.format(Locale.US, "type: %d, id: %d, path: %s, name: %s, pkg: %s", this.type, this.id, this.path, this.name, this.packageName);
    }
}
