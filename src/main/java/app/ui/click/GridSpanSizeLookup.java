/*
 * Tells the gallery's GridLayoutManager how many columns each position takes, asking the owner's
 * adapter for the position type on every call.
 */
package app.ui.click;

import androidx.recyclerview.widget.GridLayoutManager;

// Header entries span the whole row, photos take one cell.
public final class GridSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final PhotoGalleryFragment owner;
    public final GridLayoutManager manager;
    public GridSpanSizeLookup(PhotoGalleryFragment owner, GridLayoutManager manager) {
        this.owner = owner;
        this.manager = manager;
    }
    @Override
    public final int getSpanSize(int i) {
        // Type 1 returns the manager's current span count, 3 in the gallery grid, so the item
        // fills its row; every other type returns 1.
        return owner.adapter.getPositionType(i) == 1 ? manager.getSpanCount() : 1;
    }
}
