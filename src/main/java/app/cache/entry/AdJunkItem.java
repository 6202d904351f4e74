/*
 * A junk entry of type 1 that holds a growing list of paths.
 */
package app.cache.entry;

import java.util.ArrayList;

public final class AdJunkItem extends JunkItem {
    public ArrayList paths;

    public AdJunkItem() {
        super(1);
        this.paths = new ArrayList<>();
    }
}
