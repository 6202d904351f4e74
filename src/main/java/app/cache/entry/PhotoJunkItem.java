package app.cache.entry;

import java.util.ArrayList;

public final class PhotoJunkItem extends JunkItem {

    public final ArrayList list;

    public PhotoJunkItem() {
        super(4);
        this.list = new ArrayList<>();
    }
}
