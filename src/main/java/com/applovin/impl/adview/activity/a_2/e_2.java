/*
 * Touch handling for a few views, chosen by id. Every branch returns false, so touches are never
 * consumed and the view's normal click and scroll handling still runs.
 */
package com.applovin.impl.adview.activity.a_2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of several views, chosen by id. (Package a_2, not a: com.applovin.impl.adview.activity.a
 * is a class in the AppLovin SDK jar.)
 */
public final class e_2 implements View.OnTouchListener {
    /**
     * Ids other than 3 and 4 reach default, which also returns false.
     */
    public final int id;

    public e_2(int id) {
        this.id = id;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (id) {
            case 3:
                // Game assistant "add games" button: dims while pressed; the click itself still
                // goes to its OnClickListener.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // 0.6 alpha is the pressed look; both UP and CANCEL restore full alpha, so
                    // dragging off the button does not leave it dimmed.
                    view.setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    view.setAlpha(1f);
                }
                return false;
            case 4:
                // Engine set-up list once set-up is done: touches reach the list again (f0_2 type 1
                // held them while it scrolled itself).
                return false;
            default:
                return false;
        }
    }
}
