/*
 * Answers onTouch with true only for type 1, which consumes every touch on the view; any other
 * type passes touches on to the view's usual handling.
 */
package com.applovin.impl.adview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler dispatching on a type code. Type 1: the engine set-up list takes no touches while
 * it scrolls itself.
 */
public final class f0_2 implements View.OnTouchListener {
    /**
     * Fixed at construction, so the listener gives the same answer for its whole life.
     */
    public final int a;

    public f0_2(int type) {
        this.a = type;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return a == 1;
    }
}
