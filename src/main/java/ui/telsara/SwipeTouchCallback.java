/*
 * Connects ItemTouchHelper gestures to an ItemMoveSwipeListener and allows horizontal swipes only;
 * a finished swipe passes the row's adapter position to onItemSwiped.
 */
package ui.telsara;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {
    public final static Logger2 LOG = Logger2.forClass(SwipeTouchCallback.class);
    public final ItemMoveSwipeListener adapter;

    public interface ItemMoveSwipeListener {
        void onMove(int fromPosition, int toPosition);

        void onItemSwiped(int position);
    }

    /**
     * Only TelsaRaAdapter is accepted here, although the field is typed as the listener
     * interface.
     */
    public SwipeTouchCallback(TelsaRaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LOG.debug("=> getMovementFlags");
        // Drag flags are 0 and swipe flags are 48, which is ItemTouchHelper.START (16) plus END
        // (32). Rows can be swiped either way along the layout direction and cannot be dragged.
        return makeMovementFlags(0, 48);
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback, androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isItemViewSwipeEnabled() {
        // Returns the library default, so a swipe can start from a touch anywhere on the row.
        return super.isItemViewSwipeEnabled();
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback, androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        // Returns the library default; because drag flags are 0, a long press still starts no
        // drag.
        return super.isLongPressDragEnabled();
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        LOG.debug("=> onMove");
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = viewHolder2.getBindingAdapterPosition();
        adapter.onMove(fromPosition, toPosition);
        // Reached only if drag flags are enabled. Returning true tells ItemTouchHelper the move
        // was applied, while TelsaRaAdapter ignores moves.
        return true;
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback, androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i2) {
        super.onSelectedChanged(viewHolder, i2);
    }

    @Override
    // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i2) {
        LOG.debug("=> onSwiped");
        // The position can be -1 if the row has lost its adapter binding, and it is passed on
        // without a check.
        adapter.onItemSwiped(viewHolder.getBindingAdapterPosition());
    }
}
