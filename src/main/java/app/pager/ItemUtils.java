/*
 * Returns the bounds of the item at a position. Positions beyond either end of the list are
 * extrapolated by shifting a model item's edges by whole multiples of its width. The first item is
 * the model for negative positions, and the item from e_2.e(items, 1) is the model for positions
 * past the end.
 */
package app.pager;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.browser.trusted2.e_2;

import java.util.List;

import indicatormodel.ItemBounds;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ItemUtils {
    // Positions outside the list are extrapolated from the first or last item's width.
    public static ItemBounds getExtrapolatedItem(int position, List<ItemBounds> items) {
        // In-range positions return the stored object itself, not a copy. A negative position on
        // an empty list throws from items.get(0).
        if (position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }

        ItemBounds model;
        int i;
        ItemBounds result = new ItemBounds();
        if (position < 0) {
            // For negative positions the shift count equals the position; for example, -2 with a
            // first item at left 0 and width 100 gives left -200.
            i = position;
            model = items.get(0);
        } else {
            // Past the end, the shift counts steps beyond index size - 1; for example, position 5
            // in a 3-item list shifts by 3.
            i = position - items.size() + 1;
            model = (ItemBounds) e_2.e(items, 1);
        }

        result.left = model.left + (model.width() * i);
        // Only the horizontal edges and content edges shift, and top is copied unchanged.
        result.top = model.top;
        result.right = model.right + (model.width() * i);
        result.contentLeft = model.contentLeft + (model.width() * i);
        result.contentRight = model.contentRight + (model.width() * i);

        return result;
    }
}
