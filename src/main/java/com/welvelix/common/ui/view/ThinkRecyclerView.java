/*
 * A RecyclerView that can show a separate empty view and can ignore touches. It watches its
 * adapter through a data observer, re-registered each time the adapter changes, and on each
 * reported change, visibility change or new empty view it decides whether the empty view is shown,
 * using a custom EmptyChecker when one is set and otherwise the adapter's item count.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ThinkRecyclerView extends RecyclerView {
    @Nullable
    public View emptyView;
    public EmptyChecker emptyChecker;
    /**
     * When false, dispatchTouchEvent consumes every touch without passing it on.
     */
    public boolean interactive = true;

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Turning off splitting keeps a multi-touch gesture from being spread over several child
        // views.
        setMotionEventSplittingEnabled(false);

        if (attrs != null) {
            // Reads the column width attribute; the value is not applied
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            a.getDimensionPixelSize(0, -1);
            a.recycle();
        }
    }

    public interface EmptyChecker {
        boolean isEmpty();
    }

    /**
     * Only onChanged, insertions and removals are overridden, so range updates and moves do not
     * re-check the empty view.
     */
    public final AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public final void onChanged() {
            updateEmptyViewVisibility();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyViewVisibility();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyViewVisibility();
        }
    };

    public void setAutoFitGridLayoutColumnWidth(final int columnWidth) {

    }

    public final void updateEmptyViewVisibility() {
        if (emptyView != null) {
            if (emptyChecker != null) {
                // Order of precedence: a checker decides alone when set; otherwise the empty view
                // shows when the adapter has no items; with no adapter it is hidden.
                emptyView.setVisibility(emptyChecker.isEmpty() ? VISIBLE : GONE);
            } else if (getAdapter() != null) {
                emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
            } else {
                emptyView.setVisibility(GONE);
            }
        }
    }

    public void setEmptyView(@Nullable View emptyView) {
        // Passing a null checker falls back to the adapter's item count.
        setEmptyView(emptyView, null);
    }

    public final void setEmptyView(@Nullable View emptyView, EmptyChecker emptyChecker) {
        this.emptyChecker = emptyChecker;
        this.emptyView = emptyView;
        updateEmptyViewVisibility();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The old adapter's observer is removed first so changes to that adapter no longer
            // update this view's empty state.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Re-checked immediately, so switching to an empty adapter or to none updates the empty
        // view without waiting for a change notification.
        updateEmptyViewVisibility();
    }

    public void setIsInteractive(boolean isInteractive) {
        interactive = isInteractive;
    }

    public static final int DEFAULT_FLAG = 0;
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A non-interactive list reports every touch as handled, so the event goes neither to its
        // children nor to views behind it.
        return !interactive || super.dispatchTouchEvent(ev);
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // Hiding the list also hides the empty view; making it visible re-runs the normal empty
        // check.
        if (emptyView != null && (v == GONE || v == INVISIBLE)) {
            emptyView.setVisibility(GONE);
        } else {
            updateEmptyViewVisibility();
        }
    }

}
