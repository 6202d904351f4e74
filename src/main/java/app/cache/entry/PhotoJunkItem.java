/*
 * A junk entry of type 4 for photos. Its path list is final, so the list object is never replaced.
 */
package app.cache.entry;

import java.util.ArrayList;

public final class PhotoJunkItem extends JunkItem {

    public final ArrayList paths;

    public PhotoJunkItem() {
        super(4);
        this.paths = new ArrayList<>();
    }
}
