/*
 * Supplies the items from index page * 10 up to end, exclusive, as a view of the list; e.g. page 3
 * and end 34 give items 30 to 33.
 */
package app.junk.scan;

import androidx.core.util.Supplier;

import java.util.LinkedList;

/**
 * The last, short page of a file list: from page * 10 to the end (PageSupplier gives the full
 * pages of 10).
 */
public final class TailPageSupplier implements Supplier {
    public final LinkedList items;
    public final int page;
    public final int end;

    public TailPageSupplier(LinkedList items, int page, int end) {
        this.items = items;
        this.page = page;
        this.end = end;
    }

    @Override
    public final Object get() {
        return this.items.subList(this.page * 10, this.end);
    }
}
