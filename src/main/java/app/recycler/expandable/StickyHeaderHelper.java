/*
 * Pins a copy of the current group header in a container above a RecyclerView. attach creates that
 * copy from the adapter and registers a scroll listener. On each scroll the listener finds the
 * first visible row and resolves its group. It rebinds the copy only when that group's flat
 * position differs from stickyPosition, and it shifts the container up as the next group header
 * scrolls into it. A data observer keeps stickyPosition valid: it rebinds when the pinned header's
 * row changes and clears the position when rows are inserted or removed at or before it. Each call
 * to attach adds another header view and another pair of listeners.
 */
package app.recycler.expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.j_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.ExpandableGroup;
import model.ExpandablePosition;
import viewholder.ExpandableGroupViewHolder;
import viewholder.ExpandableViewHolder;

public final class StickyHeaderHelper<GVH extends ExpandableGroupViewHolder, CVH extends ExpandableViewHolder, T> {
    public final ExpandableRecyclerAdapter2<GVH, CVH, T> adapter;
    public final ViewGroup container;
    public GVH header;
    public final RecyclerView recyclerView;
    /**
     * Flat position of the group currently bound into header; -1 means none, so the next scroll
     * always rebinds.
     */
    public int stickyPosition = -1;

    public StickyHeaderHelper(@NonNull ViewGroup viewGroup, @NonNull RecyclerView recyclerView, @NonNull ExpandableRecyclerAdapter2<GVH, CVH, T> expandableRecyclerAdapter2) {
        this.container = viewGroup;
        this.recyclerView = recyclerView;
        this.adapter = expandableRecyclerAdapter2;
    }

    /**
     * Binds the header as the adapter would bind that group's row. It then measures the container
     * at exactly the parent's width and at most the parent's height (MeasureSpec EXACTLY and
     * AT_MOST), which gives updateTranslation a measured height.
     */
    public static void updateHeader(StickyHeaderHelper stickyHeaderHelper, int i, ExpandableGroup expandableGroup) {
        stickyHeaderHelper.adapter.bindGroupViewHolder(stickyHeaderHelper.header, i, expandableGroup);
        ViewGroup viewGroup = stickyHeaderHelper.container;
        ViewGroup viewGroup2 = (ViewGroup) viewGroup.getParent();
        viewGroup.measure(View.MeasureSpec.makeMeasureSpec(viewGroup2.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(viewGroup2.getHeight(), Integer.MIN_VALUE));
    }

    public static void updateTranslation(StickyHeaderHelper stickyHeaderHelper) {
        int findFirstVisiblePosition = stickyHeaderHelper.findFirstVisiblePosition();
        ViewGroup viewGroup = stickyHeaderHelper.container;
        if (findFirstVisiblePosition == -1) {
            viewGroup.setTranslationY(0.0f);
            return;
        }
        // Looks at the row just below the first visible one; a null holder for a row that is not
        // laid out, or a child row, leaves the header in place.
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = stickyHeaderHelper.recyclerView.findViewHolderForAdapterPosition(findFirstVisiblePosition + 1);
        if (!(findViewHolderForAdapterPosition instanceof ExpandableGroupViewHolder)) {
            viewGroup.setTranslationY(0.0f);
            return;
        }
        // Pushes the header up by its overlap with the next header: a height of 120 and a next top
        // of 80 give -40, while a top of 200 gives min(0, 80) = 0.
        viewGroup.setTranslationY(Math.min(0, findViewHolderForAdapterPosition.itemView.getTop() - viewGroup.getMeasuredHeight()));
    }

    public final void attach() {
        final ExpandableRecyclerAdapter2<GVH, CVH, T> expandableRecyclerAdapter2 = this.adapter;
        ViewGroup viewGroup = this.container;
        // The holder is built through createGroupViewHolder directly, so the listener that
        // onCreateViewHolder sets is not set on it.
        this.header = (GVH) expandableRecyclerAdapter2.createGroupViewHolder(viewGroup);
        viewGroup.addView(this.header.itemView);
        this.header.itemView.setOnClickListener(new com.applovin.impl.a_2.a.b.a.d_2(this, 3));
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                int findFirstVisiblePosition = StickyHeaderHelper.this.findFirstVisiblePosition();
                if (findFirstVisiblePosition == -1) {
                    return;
                }
                ExpandableRecyclerAdapter2 scrollAdapter = StickyHeaderHelper.this.adapter;
                // A child row at the top maps to its group: if first visible row 6 is a child of
                // the group at row 3, the flat position is 3, so stickyPosition only ever holds
                // header rows.
                ExpandablePosition position = scrollAdapter.groups.getUnflattenedPosition(findFirstVisiblePosition);
                ExpandableGroup group = scrollAdapter.groups.getGroup(position);
                int flatPosition = scrollAdapter.groups.getFlatPositionOf(group);
                if (StickyHeaderHelper.this.stickyPosition != flatPosition) {
                    StickyHeaderHelper.updateHeader(StickyHeaderHelper.this, flatPosition, group);
                    StickyHeaderHelper.this.stickyPosition = flatPosition;
                }
                StickyHeaderHelper.updateTranslation(StickyHeaderHelper.this);
                // Redraws the header so the rebind and the new translation show.
                StickyHeaderHelper.this.header.itemView.invalidate();
            }
        };
        this.recyclerView.addOnScrollListener(onScrollListener);
        expandableRecyclerAdapter2.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onChanged() {
                // A full data change is handled by a task posted to the RecyclerView with a 1 ms
                // delay rather than at once.
                StickyHeaderHelper.this.recyclerView.postDelayed(new j_2(StickyHeaderHelper.this, 27), 1L);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onItemRangeChanged(int i, int i2) {
                StickyHeaderHelper<GVH, CVH, T> stickyHeaderHelper = StickyHeaderHelper.this;
                int current = stickyHeaderHelper.stickyPosition;
                // Reacts only when stickyPosition falls in [i, i + i2). Expanding or collapsing
                // the pinned group notifies its header row, which lands here and rebinds the copy
                // with the new state.
                if (current < i || current >= i + i2) {
                    return;
                }
                ExpandableRecyclerAdapter2<GVH, CVH, T> changedAdapter = stickyHeaderHelper.adapter;
                ExpandablePosition position = changedAdapter.groups.getUnflattenedPosition(current);
                ExpandableGroup group = changedAdapter.groups.getGroup(position);
                StickyHeaderHelper.updateHeader(stickyHeaderHelper, changedAdapter.groups.getFlatPositionOf(group), group);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onItemRangeInserted(int i, int i2) {
                StickyHeaderHelper stickyHeaderHelper = StickyHeaderHelper.this;
                // Rows inserted at or before the pinned header shift it, so the position is
                // cleared for the next scroll to rebind. Children inserted for an expanded pinned
                // group start one row after it and leave it kept.
                if (i <= stickyHeaderHelper.stickyPosition) {
                    stickyHeaderHelper.stickyPosition = -1;
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public final void onItemRangeRemoved(int i, int i2) {
                StickyHeaderHelper stickyHeaderHelper = StickyHeaderHelper.this;
                // Removed rows follow the same rule as inserted ones.
                if (i <= stickyHeaderHelper.stickyPosition) {
                    stickyHeaderHelper.stickyPosition = -1;
                }
            }
        });
    }

    /**
     * Uses LinearLayoutManager's own first-visible query when it is available. Otherwise it uses
     * the adapter position of the first child view, and returns -1 when the list shows no views.
     */
    public final int findFirstVisiblePosition() {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        View childAt = recyclerView.getChildAt(0);
        if (childAt != null) {
            return recyclerView.getChildAdapterPosition(childAt);
        }
        return -1;
    }
}
