/*
 * Horizontal RecyclerView layout that places equal-width items in one row, starting with item 0
 * centered, and scrolls them past the middle of the view. onLayoutChildren measures the first
 * item, computes an unscrolled rectangle for every position and attaches only those that meet the
 * visible window. scrollHorizontallyBy clamps the shift so that the first or last item is centered
 * at either end, recycles children that leave the window and fills in new ones. itemRects,
 * attachedFlags and scrollOffset are shared by these steps, and every attached child passes
 * through layoutCenterItem, which pads the centered item by its distance from the middle.
 */
package ora.lib.videocompress.ui.view;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DensityUtils;

public class CenterSelectLayoutManager extends RecyclerView.LayoutManager {
  public int startOffset;
  /**
   * Horizontal scroll in px, kept between 0 and (itemCount - 1) * itemWidth by
   * scrollHorizontallyBy; item rects are shifted left by this amount when laid out.
   */
  public int scrollOffset = 0;
  public int itemHeight;
  public int itemWidth;

  public final SparseArray<Rect> itemRects = new SparseArray<>();
  /**
   * Records whether each position currently has an attached child, so fillItemAt never adds the
   * same position twice.
   */
  public final SparseBooleanArray attachedFlags = new SparseBooleanArray();

  @Override
  public boolean canScrollHorizontally() {
    return true;
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Window in the same unscrolled coordinates as itemRects, shifted right by scrollOffset, so
   * intersection tests need no per-item adjustment.
   */
  public Rect getVisibleRect() {
    return new Rect(
      getPaddingLeft() + scrollOffset,
      getPaddingTop(),
      getWidth() - getPaddingRight() + scrollOffset,
      getHeight() - getPaddingBottom()
    );
  }

  public int getCenterPosition() {
    // Rounds scrollOffset / itemWidth to the nearest index, with exact halves going down. With
    // itemWidth 100, offset 250 gives q 2 and r 50, which is not above 50, so the result is 2;
    // offset 251 gives 3. itemWidth must first be set by onLayoutChildren, because a zero width
    // throws ArithmeticException.
    int q = scrollOffset / itemWidth, r = scrollOffset % itemWidth;
    return r > itemWidth * .5f ? q + 1 : q;
  }

  public void layoutCenterItem(View view, int offset, int position) {
    if (position == getCenterPosition()) {
      // offset is the child's distance from the centered slot, so rate is 0 when the item is
      // centered and 1 when it is half a width away. With measured width 100 and offset 25, rate
      // 0.5 gives 2 dp side and 20 dp top padding; at rate 1 the values reach 3 and 28, the
      // padding of the other items.
      float rate = Math.abs(offset) / ((float) view.getMeasuredWidth() / 2f);
      int leftPadding = DensityUtils.dpToPx(2 * rate + 1);
      int topPadding = DensityUtils.dpToPx(rate * 16 + 12);
      int bottomPadding = DensityUtils.dpToPx(12);
      view.setPadding(leftPadding, topPadding, leftPadding, bottomPadding);
    } else {
      view.setPadding(DensityUtils.dpToPx(3), DensityUtils.dpToPx(28), DensityUtils.dpToPx(3), DensityUtils.dpToPx(12));
    }
    Rect rect = itemRects.get(position);
    // Measures again because the padding just changed, then lays the child out without margins at
    // its scrolled position.
    measureChild(view, 0, 0);
    layoutDecorated(view, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom);
    view.invalidate();
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (getItemCount() == 0) {
      detachAndScrapAttachedViews(recycler);
      return;
    }

    attachedFlags.clear();
    itemRects.clear();

    detachAndScrapAttachedViews(recycler);
    // Only position 0 is measured and every rect reuses its size, so all items are treated as
    // equal in width and height.
    View scrap = recycler.getViewForPosition(0);
    measureChildWithMargins(scrap, 0, 0);
    itemWidth = getDecoratedMeasuredWidth(scrap);
    itemHeight = getDecoratedMeasuredHeight(scrap);

    // Centers item 0: a 1080 px wide view with 200 px items gives startOffset 440, so item 0 spans
    // 440 to 640 around the middle at 540.
    startOffset = getWidth() / 2 - itemWidth / 2;
    int offset = 0;
    for (int i = 0; i < getItemCount(); i++) {
      itemRects.put(i, new Rect(offset + startOffset, 0, startOffset + offset + itemWidth, itemHeight));
      attachedFlags.put(i, false);
      offset += itemWidth;
    }

    Rect visibleRect = getVisibleRect();
    for (int i = 0; i < getItemCount(); i++) {
      fillItemAt(i, visibleRect, recycler, false);
    }
  }

  public void fillItemAt(int position, Rect visibleRect, RecyclerView.Recycler recycler, boolean isStart) {
    Rect itemBounds = itemRects.get(position);
    if (Rect.intersects(visibleRect, itemBounds) && !attachedFlags.get(position)) {
      View child = recycler.getViewForPosition(position);
      if (isStart) {
        addView(child, 0);
      } else {
        addView(child);
      }
      measureChildWithMargins(child, 0, 0);
      layoutDecoratedWithMargins(child, itemBounds.left - scrollOffset, itemBounds.top, itemBounds.right - scrollOffset, itemBounds.bottom);
      attachedFlags.put(position, true);
      layoutCenterItem(child, itemBounds.left - scrollOffset - startOffset, position);
    }
  }

  @Override
  public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (getChildCount() <= 0) {
      // With no children nothing moves, yet the full dx is reported as consumed.
      return dx;
    }
    int realDx;
    if (scrollOffset + dx < 0) {
      realDx = -scrollOffset;
    } else if (scrollOffset + dx > (getItemCount() - 1) * itemWidth) {
      realDx = (getItemCount() - 1) * itemWidth - scrollOffset;
    } else {
      realDx = dx;
    }
    scrollOffset += realDx;
    Rect visibleRect = getVisibleRect();
    // Walks backwards because removing a child shifts the indices of later children.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      View child = getChildAt(i);
      int position = getPosition(child);
      Rect rect = itemRects.get(position);
      if (!Rect.intersects(rect, visibleRect)) {
        removeAndRecycleView(child, recycler);
        attachedFlags.put(position, false);
      } else {
        layoutDecoratedWithMargins(child, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom);
        layoutCenterItem(child, rect.left - startOffset - scrollOffset, position);
        attachedFlags.put(position, true);
      }
    }
    // A jump wider than the window can detach every child, so in that case all positions are
    // scanned again.
    if (getChildCount() == 0) {
      for (int i = 0; i < getItemCount(); i++) {
        fillItemAt(i, visibleRect, recycler, false);
      }
      return realDx;
    }
    View lastVisChildView = getChildAt(getChildCount() - 1);
    View minVisChildView = getChildAt(0);
    // Scrolling right fills from the first attached position upward by appending. Scrolling left
    // fills from the last attached position downward and inserts at index 0, which keeps the
    // children in left-to-right order. fillItemAt skips positions that are already attached.
    if (realDx >= 0) {
      int min = getPosition(minVisChildView);
      for (int i = min; i < getItemCount(); i++) {
        fillItemAt(i, visibleRect, recycler, false);
      }
    } else {
      int lastVisPos = getPosition(lastVisChildView);
      for (int i = lastVisPos; i >= 0; i--) {
        fillItemAt(i, visibleRect, recycler, true);
      }
    }
    return realDx;
  }
}
