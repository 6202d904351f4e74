/*
 * Returns the ten-item slice of a shared list at index page; page 2 yields items 20 to 29, so the
 * list must hold at least (page+1)*10 items.
 */
package app.junk.scan;

import androidx.core.util.Supplier;

import java.util.LinkedList;

public final class PageSupplier implements Supplier {
    public final LinkedList items;
    public final int page;

    public PageSupplier(LinkedList items, int page) {
        this.items = items;
        this.page = page;
    }

    @Override
    public final Object get() {
        return this.items.subList(this.page * 10, (this.page + 1) * 10);
    }
}
