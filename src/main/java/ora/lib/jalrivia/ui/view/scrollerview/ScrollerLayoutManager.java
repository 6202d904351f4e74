/*
 * Lays the strip out horizontally and keeps one selected position. After each layout it pads the
 * RecyclerView so the end items can be centred, rescales items through the layout listener and, on
 * the first layout, selects startPosition. Scroll events arrive through scrollListener, which
 * takes effect only once added to a RecyclerView; it rescales during the scroll and selects the
 * snapped item when the scroll stops. select is the only place selectedPosition changes, so the
 * listener never hears the same position twice in a row.
 */
package ora.lib.jalrivia.ui.view.scrollerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Horizontal photo strip of the compress preview: items snap to the middle, the middle item is the
 * selected one, and the listener hears each new selection (the first one, startPosition, once the
 * strip is first laid out).
 */
public class ScrollerLayoutManager extends LinearLayoutManager {
    /**
     * Read for its width and padding, and used to post the first selection; while it is null,
     * neither the padding nor the first selection happens.
     */
    public RecyclerView recyclerView;
    public int startPosition;
    public final SnapHelper snapHelper = new LinearSnapHelper();
    public ScrollerLayoutListener layoutListener;
    public OnItemSelectedListener itemSelectedListener;
    /**
     * While this stays NO_POSITION, every layout pass posts a first selection; select drops the
     * repeats.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    /** Reports the snapped item once a scroll comes to rest. */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // findSnapView picks the child nearest the middle; it returns null when nothing is
                // laid out.
                View snapped = snapHelper.findSnapView(ScrollerLayoutManager.this);
                if (snapped != null) {
                    select(getPosition(snapped));
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (layoutListener != null) {
                layoutListener.onLayout(ScrollerLayoutManager.this);
            }
        }
    };

    public ScrollerLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView != null && getChildCount() > 0) {
            // Padding of half the free width lets the first and the last item reach the middle.
            int side = (recyclerView.getWidth() - getChildAt(0).getWidth()) / 2;
            // Example: a 1080 px wide RecyclerView with 360 px items gets 360 px on each side. The
            // padding check stops a new layout being requested on every pass. Only the first child
            // is measured, so all items are taken to share one width.
            if (side > 0 && recyclerView.getPaddingLeft() != side) {
                // Without this, items that scroll into the padding would be clipped.
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(side, recyclerView.getPaddingTop(), side, recyclerView.getPaddingBottom());
            }
        }
        if (layoutListener != null) {
            layoutListener.onLayout(this);
        }
        if (selectedPosition == RecyclerView.NO_POSITION && state.getItemCount() > 0 && recyclerView != null) {
            // Clamped to the last item: a startPosition of 7 with 5 items selects position 4.
            int first = Math.min(startPosition, state.getItemCount() - 1);
            // Told after the layout pass, as the listener starts new work.
            recyclerView.post(() -> select(first));
        }
    }

    /** Makes position the selected item, telling the listener when it changed. */
    public void select(int position) {
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
