package app.cache.entry;

import java.util.ArrayList;

public final class AdJunkItem extends JunkItem {
    public ArrayList items;

    public AdJunkItem() {
        super(1);
        this.items = new ArrayList<>();
    }
}
