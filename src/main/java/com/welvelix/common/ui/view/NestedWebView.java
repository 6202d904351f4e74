/*
 * Makes the ThWebView a nested scrolling child so vertical drags can be shared with a
 * CoordinatorLayout parent such as an app bar. Touch handling starts a nested scroll on
 * ACTION_DOWN, sends each move first as a pre-scroll and then as an unconsumed scroll, and stops
 * the nested scroll on up or cancel. All NestedScrollingChild methods forward to a
 * NestedScrollingChildHelper. An app bar behavior calls updateScrollMode before each pre-scroll,
 * and the flag and mode it sets decide whether the web view scrolls its own content and what the
 * parent receives.
 */
package com.welvelix.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Size;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends ThWebView implements NestedScrollingChild {

    /**
     * Reused arrays filled by the helper with the parent's consumed distance and the view's window
     * shift; index 1 holds the vertical value.
     */
    public final int[] consumedOffset = new int[2];
    public final int[] offsetInWindow = new int[2];
    public int mScrollMode = 0;
    /**
     * Set by updateScrollMode; when false, ACTION_MOVE events are consumed without reaching
     * WebView's own scrolling.
     */
    public boolean scrollFlag;
    /**
     * Set to true only by the ACTION_DOWN branch of onInterceptTouchEvent; while it is false,
     * moves are not passed on as nested scrolls.
     */
    public boolean dragging;
    public int lastTouchY;
    /**
     * touchSlop is read in its field initializer, which runs after the superclass constructor, so
     * getContext() already returns the view's context.
     */
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    public final NestedScrollingChildHelper childHelper;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    // Decides how vertical drags are shared with the nested scrolling parent
    public final void updateScrollMode(int dy, boolean needScroll) {
        scrollFlag = needScroll;

        final boolean isTop = getScrollY() == 0;
        final boolean down = dy > 0;
        // Trace with dy > 0 meaning the finger moved up: at the top with needScroll false gives
        // mode 1; with needScroll true and either an upward scroll or the top reached gives mode
        // 2; anything else gives mode 0.
        if (isTop && (!needScroll || !down)) {
            mScrollMode = 1;
        } else if (needScroll && (!down || isTop)) {
            mScrollMode = 2;
        } else {
            mScrollMode = 0;
        }
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(
            int dx, int dy, @Size(2) int[] consumed, @Size(2) int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Size(2) int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                dragging = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int eventY = (int) ev.getY();
                // lastTouchY follows the finger only once it has moved more than the touch slop
                // from the last recorded point.
                if (Math.abs(eventY - lastTouchY) > touchSlop) {
                    lastTouchY = eventY;
                }
                break;

            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;

            default:
                break;
        }

        // Returns WebView's own interception result; this method only records touch state.
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                // start NestedScroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getY();
                // Positive when the finger moves up, which is the direction nested scrolling
                // treats as scrolling content down.
                int deltaY = lastTouchY - y;

                // NestedPreScroll
                final int[] consumedOffset = this.consumedOffset;
                final int[] offsetInWindow = this.offsetInWindow;

                if (dispatchNestedPreScroll(0, deltaY, consumedOffset, offsetInWindow)) {
                    // Whatever the parent consumed in the pre-scroll is removed from the distance
                    // passed on later.
                    deltaY -= consumedOffset[1];
                }

                if (dragging) {
                    // Subtracting the window shift keeps movement of the view itself, such as an
                    // app bar collapsing, from being read as finger movement on the next event.
                    lastTouchY = y - offsetInWindow[1];

                    // In mode 2 the parent receives no unconsumed distance; in modes 0 and 1 it
                    // receives the whole remainder.
                    if (dispatchNestedScroll(0, 0, 0, mScrollMode == 2 ? 0 : deltaY, offsetInWindow)) {
                        lastTouchY -= offsetInWindow[1];
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                stopNestedScroll();
                break;

            default:
                break;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (scrollFlag) {
                return super.onTouchEvent(ev);
            }
            // Returning true without calling super keeps the move from scrolling the page while
            // the parent decides the drag.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public final void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
