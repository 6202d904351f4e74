/*
 * Runnable bound to one f_2 that runs its static n callback when a is 0 and its static s callback
 * for any other value.
 */
package com.applovin.impl.adview.activity.b;

public final class n_2 implements Runnable {

    public final int a;
    public final f_2 b;

    public n_2(f_2 owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void run() {
        // The callback to run is selected by a
        switch (a) {
            case 0:
                f_2.n(b);
                break;
            default:
                f_2.s(b);
                break;
        }
    }
}
