/*
 * Runnable that forwards to one of four static callbacks, chosen by the selector a and passed the
 * target b.
 */
package com.applovin.impl.adview.activity.b;

public final class i_2 implements Runnable {

    public final int a;
    public final Object b;

    public i_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // The callback to run is selected by a
        switch (a) {
            case 0:
                a_2$3.a(((a_2$3) b));
                break;
            case 1:
                e_2.p((e_2) b);
                break;
            case 2:
                f_2.q((f_2) b);
                break;
            // Every a other than 0, 1 or 2 lands here, so b must then be a g_2.
            default:
                g_2.k((g_2) b);
                break;
        }
    }
}
