/*
 * Both touch entry points run the normal ViewPager handling inside a catch for
 * IllegalArgumentException. A caught event returns false instead of propagating, so one bad
 * pointer event cannot end the screen, and the next event is handled as usual.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages of zoomable images: a multi-touch gesture that ends while the pager is
 * dragging can make ViewPager throw IllegalArgumentException (pointer index out of range); such
 * an event is dropped instead of crashing the screen.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // False here means the pager does not take over the gesture, so the child view goes on
            // receiving it.
            return false;
        }
    }
}
