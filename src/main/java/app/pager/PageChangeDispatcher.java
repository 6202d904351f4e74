/*
 * Forwards pager events to page views that implement PageScrollListener and keeps per-page state.
 * selectedPages marks a page true on selection and false once it settles, and pageOffsets holds
 * the last offset recorded for each page. Each method casts host to ScrollablePager, looks up the
 * child at the position in its itemContainer, and passes previousPosition along as the old
 * position. The two scroll methods first filter events by dragging, currentPage, lastPage and
 * scrollState. onPageSettled also scrolls the pager's scroll view so the settled item is visible
 * or centered on a pivot.
 */
package app.pager;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import indicatormodel.ItemBounds;
import navigator.ScrollablePager;
import app.adapter.PageScrollListener;

public final class PageChangeDispatcher {
    /**
     * Must be a ScrollablePager whenever it is non-null, since every method casts it.
     */
    public PageHost host;
    public int previousPosition;
    public int scrollState;
    /**
     * This field and pageOffsets start null and must be assigned before any event arrives, because
     * each method writes to them.
     */
    public SparseBooleanArray selectedPages;
    public int currentPage;
    public int lastPage;
    public boolean dragging;
    public float lastOffset;
    public SparseArray<Float> pageOffsets;

    public final void onPageSelected(int position) {
        if (this.host != null) {
            int oldPosition = this.previousPosition;
            ViewGroup container = ((ScrollablePager) this.host).itemContainer;
            if (container != null) {
                View child = container.getChildAt(position);
                if (child instanceof PageScrollListener) {
                    ((PageScrollListener) child).onSelected(position, oldPosition);
                }
            }
        }
        // The selection is recorded even when there is no host or no matching child.
        this.selectedPages.put(position, Boolean.valueOf(true));
    }

    public final void onPageScrolled(int position, float positionOffset, boolean dragging, boolean forced) {
        // The event is handled only while dragging, for the current page, while scrollState is 1,
        // or when forced. Otherwise it is dropped and pageOffsets is left untouched.
        if (this.dragging || position == this.currentPage || this.scrollState == 1 || forced) {
            if (this.host != null) {
                int oldPosition = this.previousPosition;
                ViewGroup container = ((ScrollablePager) this.host).itemContainer;
                if (container != null) {
                    View child = container.getChildAt(position);
                    if (child instanceof PageScrollListener) {
                        ((PageScrollListener) child).onScrolled(position, oldPosition, positionOffset, dragging);
                    }
                }
            }
            // Stores the complement of the offset; for example, offset 0.25 stores 0.75.
            this.pageOffsets.put(position, Float.valueOf(1.0f - positionOffset));
        }
    }

    public final void onPageOffsetChanged(int position, float positionOffset, boolean dragging, boolean forced) {
        // The neighbour filter is skipped while dragging, while scrollState is 1, or for lastPage.
        // A page with nothing stored counts as offset 0.0, so with currentPage 3, position 4
        // passes while position 6 is dropped.
        if (!this.dragging && position != this.lastPage && this.scrollState != 1) {
            // Only neighbours of the current page that are not fully offset are updated, unless forced
            if ((position != this.currentPage - 1 && position != this.currentPage + 1
                    || this.pageOffsets.get(position, Float.valueOf(0.0f)).floatValue() == 1.0f) && !forced) {
                return;
            }
        }

        if (this.host != null) {
            int oldPosition = this.previousPosition;
            ViewGroup container = ((ScrollablePager) this.host).itemContainer;
            if (container != null) {
                View child = container.getChildAt(position);
                if (child instanceof PageScrollListener) {
                    ((PageScrollListener) child).onOffsetChanged(position, oldPosition, positionOffset, dragging);
                }
            }
        }

        // Stores the raw offset, unlike onPageScrolled, which stores 1 minus it.
        this.pageOffsets.put(position, Float.valueOf(positionOffset));
    }

    public final void onPageSettled(int position) {
        if (this.host != null) {
            int oldPosition = this.previousPosition;
            ScrollablePager pagerHost = (ScrollablePager) this.host;
            ViewGroup container = pagerHost.itemContainer;
            if (container != null) {
                View child = container.getChildAt(position);
                if (child instanceof PageScrollListener) {
                    ((PageScrollListener) child).onSettled(position, oldPosition);
                }

                // Strip scrolling is skipped in adjust mode, when following touch, with no scroll
                // view, or with no item bounds. Math.min clamps positions past the list to the
                // last bounds.
                if (!pagerHost.adjustMode && !pagerHost.followTouch && pagerHost.scrollView != null && pagerHost.itemBoundsList.size() > 0) {
                    ItemBounds itemBounds = (ItemBounds) pagerHost.itemBoundsList.get(Math.min(pagerHost.itemBoundsList.size() - 1, position));
                    if (pagerHost.pivotScroll) {
                        // Place the item's center at the pivot of the scroll view
                        float scrollDistance = itemBounds.width() / 2 + itemBounds.left - pagerHost.scrollView.getWidth() * pagerHost.scrollPivotX;
                        // For example, left 300, width 100, scroll view width 400 and pivot 0.5
                        // give 50 + 300 - 200 = 150 as the target, cast to int.
                        if (pagerHost.smoothScroll) {
                            pagerHost.scrollView.smoothScrollTo((int) scrollDistance, 0);
                        } else {
                            pagerHost.scrollView.scrollTo((int) scrollDistance, 0);
                        }
                    } else if (pagerHost.scrollView.getScrollX() > itemBounds.left) {
                        if (pagerHost.smoothScroll) {
                            pagerHost.scrollView.smoothScrollTo(itemBounds.left, 0);
                        } else {
                            pagerHost.scrollView.scrollTo(itemBounds.left, 0);
                        }
                    } else if (pagerHost.scrollView.getScrollX() + pagerHost.getWidth() < itemBounds.right) {
                        if (pagerHost.smoothScroll) {
                            pagerHost.scrollView.smoothScrollTo(itemBounds.right - pagerHost.getWidth(), 0);
                        } else {
                            pagerHost.scrollView.scrollTo(itemBounds.right - pagerHost.getWidth(), 0);
                        }
                    }
                }
            }
        }
        // Settling clears the page's selected mark, even when there is no host.
        this.selectedPages.put(position, Boolean.valueOf(false));
    }

    public interface PageHost {
    }
}
