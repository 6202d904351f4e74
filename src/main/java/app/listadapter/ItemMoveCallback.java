/*
 * A touch callback that lets rows be dragged in any direction but never swiped. It logs under
 * SwipeTouchCallback's name.
 */
package app.listadapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

import ui.telsara.SwipeTouchCallback;

public final class ItemMoveCallback extends SwipeTouchCallback {

    public static final Logger2 LOG5 = Logger2.forClass(SwipeTouchCallback.class);

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        LOG5.debug("=> getMovementFlags");
        // ItemTouchHelper's UP, DOWN, LEFT and RIGHT bits are 1, 2, 4 and 8, which add up to 15.
        int int15 = 15; // drag flags: up, down, left and right

        int int01 = 0; // swipe flags: swiping disabled
        return ItemTouchHelper.Callback.makeMovementFlags(int15, int01);
    }

    protected ItemMoveCallback() {
        super(null);
    }
}
