/*
 * A back-press Runnable keyed by kind; run never reads kind and does nothing, so installing it as
 * the back action makes back a no-op.
 */
package com.facebook.appevents;

/**
 * Back-press action by case id, for screens whose back key does nothing at that stage.
 * 6: the video compressing screen once its results show: back is ignored, the screen is left
 * through its save or replace button.
 */
public final class e_2 implements Runnable {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Case 6 is the only case passed; it deliberately does nothing.
    }
}
